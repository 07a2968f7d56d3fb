package com.alvara.primeshots;

/**
 * One scheduled shot of a child: a group of the schedule list. It is a map key by identity.
 */
public class Shot {

    /**
     * There is no equals or hashCode, so a lookup in VaccinationSchedule's map needs the very same
     * Shot object.
     */
    String shotId, vaccinationName, vaccinationShortDetails, vaccinationDate;

    Shot(String shotId, String name, String shortDetails, String date) {
        this.shotId = shotId;
        this.vaccinationName = name;
        this.vaccinationShortDetails = shortDetails;
        this.vaccinationDate = date;
    }

    public Shot getShot() {
        // Returns this object itself, not a copy.
        return this;
    }

    public String getShotId() {
        return shotId;
    }

    public String getVaccinationName() {
        return vaccinationName;
    }

    public String getVaccinationShortDetails() {
        return vaccinationShortDetails;
    }

    /**
     * In dd-MMM-yyyy form, as the web service sends it.
     */
    public String getVaccinationDate() {
        return vaccinationDate;
    }
}
