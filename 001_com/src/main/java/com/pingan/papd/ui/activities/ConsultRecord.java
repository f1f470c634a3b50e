package com.pingan.papd.ui.activities;

/**
 * The question form last filled in QuestionActivity, kept in the JSON cache under that screen's
 * name so that the next visit refills it.
 */
public class ConsultRecord {
    /** Age in months. */
    public int age;
    public String ageText;
    public String gender;
    public String description;
}
