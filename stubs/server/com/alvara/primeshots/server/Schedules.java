/*
 * Part of a small working replacement of the PrimeShots web service, for running and testing the
 * app here (data in memory); not the real service. These are its two vaccination tables: India
 * (after the IAP schedule) and the United States (after the CDC schedule). Each row is a vaccine,
 * its dose, the child's age at the first day of the dose's window and a short description; a
 * shot's date is the date of birth plus that age.
 */
package com.alvara.primeshots.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

final class Schedules {

    private static final ChronoUnit D = ChronoUnit.DAYS, W = ChronoUnit.WEEKS,
            M = ChronoUnit.MONTHS, Y = ChronoUnit.YEARS;

    /** One row of a table, e.g. {"Hepatitis B", "Dose 1", 0 days, "..."}. */
    static final class Row {
        final String vaccine, dose, description;
        final int age;
        final ChronoUnit unit;

        Row(String vaccine, String dose, int age, ChronoUnit unit, String description) {
            this.vaccine = vaccine;
            this.dose = dose;
            this.age = age;
            this.unit = unit;
            this.description = description;
        }

        LocalDate dueFrom(LocalDate dob) {
            return dob.plus(age, unit);
        }
    }

    private static Row r(String vaccine, String dose, int age, ChronoUnit unit, String description) {
        return new Row(vaccine, dose, age, unit, description);
    }

    /** India, after the IAP immunization schedule. */
    static final List<Row> IN = Arrays.asList(
            r("BCG", "Dose 1", 0, D, "Protects against tuberculosis; given at birth"),
            r("OPV", "Dose 0", 0, D, "Oral polio vaccine, birth dose"),
            r("Hepatitis B", "Dose 1", 0, D, "Protects the liver against hepatitis B; given at birth"),
            r("DTwP-IPV-Hib", "Dose 1", 6, W, "Diphtheria, tetanus, whooping cough, polio and Hib"),
            r("Hepatitis B", "Dose 2", 6, W, "Second dose against hepatitis B"),
            r("Rotavirus", "Dose 1", 6, W, "Oral vaccine against rotavirus diarrhoea"),
            r("PCV", "Dose 1", 6, W, "Pneumococcal conjugate vaccine against pneumonia and meningitis"),
            r("DTwP-IPV-Hib", "Dose 2", 10, W, "Diphtheria, tetanus, whooping cough, polio and Hib"),
            r("Rotavirus", "Dose 2", 10, W, "Oral vaccine against rotavirus diarrhoea"),
            r("PCV", "Dose 2", 10, W, "Pneumococcal conjugate vaccine"),
            r("DTwP-IPV-Hib", "Dose 3", 14, W, "Diphtheria, tetanus, whooping cough, polio and Hib"),
            r("Rotavirus", "Dose 3", 14, W, "Oral vaccine against rotavirus diarrhoea"),
            r("PCV", "Dose 3", 14, W, "Pneumococcal conjugate vaccine"),
            r("OPV", "Dose 1", 6, M, "Oral polio vaccine"),
            r("Hepatitis B", "Dose 3", 6, M, "Third dose against hepatitis B"),
            r("Influenza", "Dose 1", 6, M, "Seasonal flu vaccine; a second dose follows after 4 weeks"),
            r("MMR", "Dose 1", 9, M, "Measles, mumps and rubella"),
            r("Typhoid Conjugate", "Dose 1", 9, M, "Protects against typhoid fever"),
            r("Hepatitis A", "Dose 1", 12, M, "Protects the liver against hepatitis A"),
            r("PCV", "Booster", 12, M, "Pneumococcal conjugate vaccine booster"),
            r("MMR", "Dose 2", 15, M, "Measles, mumps and rubella"),
            r("Varicella", "Dose 1", 15, M, "Protects against chickenpox"),
            r("DTwP-IPV-Hib", "Booster 1", 16, M, "Booster against diphtheria, tetanus, whooping cough, polio and Hib"),
            r("Hepatitis A", "Dose 2", 18, M, "Second dose against hepatitis A"),
            r("DTwP", "Booster 2", 4, Y, "Booster against diphtheria, tetanus and whooping cough"));

    /** United States, after the CDC immunization schedule. */
    static final List<Row> US = Arrays.asList(
            r("Hepatitis B", "Dose 1", 0, D, "Protects the liver against hepatitis B; given at birth"),
            r("Hepatitis B", "Dose 2", 1, M, "Second dose against hepatitis B"),
            r("Rotavirus", "Dose 1", 2, M, "Oral vaccine against rotavirus diarrhea"),
            r("DTaP", "Dose 1", 2, M, "Diphtheria, tetanus and whooping cough"),
            r("Hib", "Dose 1", 2, M, "Haemophilus influenzae type b"),
            r("PCV13", "Dose 1", 2, M, "Pneumococcal conjugate vaccine"),
            r("IPV", "Dose 1", 2, M, "Inactivated polio vaccine"),
            r("Rotavirus", "Dose 2", 4, M, "Oral vaccine against rotavirus diarrhea"),
            r("DTaP", "Dose 2", 4, M, "Diphtheria, tetanus and whooping cough"),
            r("Hib", "Dose 2", 4, M, "Haemophilus influenzae type b"),
            r("PCV13", "Dose 2", 4, M, "Pneumococcal conjugate vaccine"),
            r("IPV", "Dose 2", 4, M, "Inactivated polio vaccine"),
            r("Rotavirus", "Dose 3", 6, M, "Oral vaccine against rotavirus diarrhea"),
            r("DTaP", "Dose 3", 6, M, "Diphtheria, tetanus and whooping cough"),
            r("PCV13", "Dose 3", 6, M, "Pneumococcal conjugate vaccine"),
            r("IPV", "Dose 3", 6, M, "Inactivated polio vaccine; window 6 to 18 months"),
            r("Hepatitis B", "Dose 3", 6, M, "Third dose against hepatitis B; window 6 to 18 months"),
            r("Influenza", "Dose 1", 6, M, "Seasonal flu vaccine, every year from 6 months"),
            r("MMR", "Dose 1", 12, M, "Measles, mumps and rubella"),
            r("Varicella", "Dose 1", 12, M, "Protects against chickenpox"),
            r("Hepatitis A", "Dose 1", 12, M, "Protects the liver against hepatitis A"),
            r("Hib", "Booster", 12, M, "Haemophilus influenzae type b booster"),
            r("PCV13", "Dose 4", 12, M, "Pneumococcal conjugate vaccine booster"),
            r("DTaP", "Dose 4", 15, M, "Diphtheria, tetanus and whooping cough"),
            r("Hepatitis A", "Dose 2", 18, M, "Second dose against hepatitis A"));

    /** The table of a country code (IN or US), or null for another code. */
    static List<Row> of(String countryCode) {
        return "IN".equals(countryCode) ? IN : "US".equals(countryCode) ? US : null;
    }

    private Schedules() {
    }
}
