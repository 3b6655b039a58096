/*
 * Preference whose row holds a DiscreteSeekBar limited to the dsb_min..dsb_max range read from
 * XML. The stored value is pushed into the bar each time the row is bound. A user drag is only
 * buffered in pendingValue and is committed when the touch stops, at which point the change
 * listener is told about it. Values outside the range are ignored both by setValue and on commit.
 */
package com.dorvedor.virtualbutton.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.discreteseekbar.DiscreteSeekBar;

public class DiscreteSeekBarPreference extends Preference implements DiscreteSeekBar.OnProgressChangeListener {

    private int minValue = 0;
    private int maxValue = 1;
    private int value = 0;
    private String indicatorFormat;
    public DiscreteSeekBar seekBar;

    /**
     * Integer.MIN_VALUE marks that no drag is pending. It fails the range check unless minValue is
     * itself Integer.MIN_VALUE, so a touch that never moved the bar commits nothing.
     */
    private int pendingValue = Integer.MIN_VALUE;

    public DiscreteSeekBarPreference(Context context) {
        this(context, null);
    }

    public DiscreteSeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attrs the defaults stay in place (range 0..1, value 0), and indicatorFormat
        // stays null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBarPreference);
            // The value starts at the minimum.
            maxValue = a.getInt(R.styleable.DiscreteSeekBarPreference_dsb_max, 1);
            minValue = a.getInt(R.styleable.DiscreteSeekBarPreference_dsb_min, 0);
            indicatorFormat = a.getString(R.styleable.DiscreteSeekBarPreference_dsb_indicatorFormat);
            value = minValue;
            a.recycle();

            // A missing or blank format falls back to %d, so the indicator shows the plain number.
            if (indicatorFormat == null || indicatorFormat.trim().equals("")) {
                indicatorFormat = "%d";
            }
        }
    }

    public void setValue(int val) {
        // Out-of-range values are dropped silently: with a range of 0..10, setValue(12) leaves
        // both value and the bar unchanged.
        if (val < minValue || val > maxValue) return;

        value = val;
        // seekBar is null until onBindView has run, so before the first bind only the field is
        // updated, and the bind applies it later.
        if (seekBar != null) seekBar.setProgress(val);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int newValue, boolean fromUser) {
        // Progress changes not made by the user are ignored, so only drags reach the commit in
        // onStopTrackingTouch.
        if (fromUser) pendingValue = newValue;
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        if (pendingValue < minValue || pendingValue > maxValue) return;

        OnPreferenceChangeListener listener = getOnPreferenceChangeListener();
        // The listener sees the new value first; only then does the value become current, and the
        // pending slot is reset for the next drag.
        if (listener != null) listener.onPreferenceChange(this, pendingValue);
        value = pendingValue;
        pendingValue = Integer.MIN_VALUE;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Runs on every bind of the row, so the range, format and current value are re-applied
        // each time, and the seekBar field points at the most recently bound bar.
        seekBar = (DiscreteSeekBar) view.findViewById(R.id.dsbp_seek);
        seekBar.setMin(minValue);
        seekBar.setMax(maxValue);
        seekBar.setIndicatorFormatter(indicatorFormat);
        seekBar.setProgress(value);
        seekBar.setOnProgressChangeListener(this);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.pref_discrete, parent, false);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // When the XML gives no usable number, the default falls back to minValue.
        return a.getInt(index, minValue);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // On restore, the current value is the fallback if nothing is persisted, and setValue
            // still range-checks whatever is read back.
            setValue(getPersistedInt(value));
        } else {
            // defaultValue is the Integer built by onGetDefaultValue; it also goes through the
            // range check in setValue.
            setValue((Integer) defaultValue);
        }
    }
}
