// Plain stand-in for the Google Play services class Person, written for PrimeShots so that its
// code runs here; no real service is reached. A plain value made by the test or run.
package com.google.android.gms.plus.model.people;

public class Person {
    public static final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;

        private Gender() {
        }
    }

    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static final class Name {
        private final String givenName;
        private final String familyName;

        Name(String givenName, String familyName) {
            this.givenName = givenName;
            this.familyName = familyName;
        }

        public String getGivenName() {
            return givenName;
        }

        public String getFamilyName() {
            return familyName;
        }
    }

    private final String displayName;
    private final Name name;
    private final Image image;
    private final String birthday;
    private final int gender;
    private final String currentLocation;

    public Person(String displayName, String givenName, String familyName, String imageUrl,
            String birthday, int gender, String currentLocation) {
        this.displayName = displayName;
        // As in Play services, a profile without a structured name or an image gives null for it.
        this.name = givenName == null && familyName == null ? null : new Name(givenName, familyName);
        this.image = imageUrl == null ? null : new Image(imageUrl);
        this.birthday = birthday;
        this.gender = gender;
        this.currentLocation = currentLocation;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Name getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }
}
