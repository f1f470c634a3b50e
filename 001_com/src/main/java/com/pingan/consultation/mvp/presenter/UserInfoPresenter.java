package com.pingan.consultation.mvp.presenter;

import android.widget.TextView;

/**
 * Edits one patient (archive): pickers for birthday and gender, saving and deleting.
 */
public interface UserInfoPresenter {

    /** Picks a birthday, starting at the given one (0: today), into the text view. */
    void showPicker(long birthday, TextView target);

    /** Picks a gender, starting at the given choice (0 male, 1 female), into the text view. */
    void showGenderPicker(int gender, TextView target);

    /** Saves the archive as entered; the editor closes when it is saved. */
    void submit();

    /** Deletes the patient; the editor closes when it is deleted. */
    void delete();
}
