/*
 * Builds the age picker in onCreateDialog from a NumberPicker over display strings, with OK and
 * Cancel wired to the listener. The picker's value is an index, not an age, so OK looks up the
 * text in the same array.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;

/**
 * Picks an age from 18 to 99, shown as "25岁"; OK hands the shown value to onValue.
 */
public class NewAgePickerDialog extends DialogFragment {

    public interface IAgePickerDialogListener {
        void onCancel();

        void onValue(String msg);
    }

    /**
     * Must be set before either button is pressed, because both buttons call it directly.
     */
    private IAgePickerDialogListener listener;

    public static NewAgePickerDialog newInstance() {
        return new NewAgePickerDialog();
    }

    public void setOnAgePickerDialogListener(IAgePickerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 82 entries cover ages 18 through 99: index 0 is 18岁 and index 81 is 99岁.
        final String[] ages = new String[82];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = (i + 18) + "岁";
        }
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        // The range 0 to 81 matches the array length, as setDisplayedValues needs max minus min
        // plus one entries.
        picker.setMaxValue(ages.length - 1);
        picker.setDisplayedValues(ages);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the shown text, not a number; for example, index 7 sends 25岁, so
                        // the listener must remove the suffix to get the age.
                        listener.onValue(ages[picker.getValue()]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
