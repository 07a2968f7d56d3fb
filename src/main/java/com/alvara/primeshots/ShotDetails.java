package com.alvara.primeshots;

/**
 * The detail row of a shot: its html details, the date of administration and the "Y"/"N"
 * completed mark.
 */
public class ShotDetails {

    String vaccinationDetails, vaccinationAdmin, vaccinationCheck;

    ShotDetails(String details, String admin, String check) {
        this.vaccinationDetails = details;
        this.vaccinationAdmin = admin;
        this.vaccinationCheck = check;
    }

    public String getVaccinationDetails() {
        return vaccinationDetails;
    }

    public String getVaccinationAdmin() {
        return vaccinationAdmin;
    }

    /**
     * The setters change the row in place. VaccinationSchedule then sends these current values
     * when a shot's date or mark changes.
     */
    public void setVaccinationAdmin(String admin) {
        this.vaccinationAdmin = admin;
    }

    public String getVaccinationCheck() {
        return vaccinationCheck;
    }

    public void setVaccinationCheck(String check) {
        this.vaccinationCheck = check;
    }
}
