package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import music.adjust.AdjustVoice;

/**
 * The ten bands of the user's own equalizer (AdjustVoice.balance_mine, each -12..12 dB). The bands
 * can be moved only while the own preset is chosen; with the plain preset they show flat.
 */
public final class EqAdapter extends BaseAdapter {
    /**
     * Bands run -12..12 dB while the seek bar runs 0..24, so 12 on the bar is 0 dB.
     */
    static final int BAND_RANGE = 12;

    private final Activity activity;
    final AdjustVoice adjustVoice;
    boolean customMode;
    boolean flatMode;

    public EqAdapter(Activity activity, AdjustVoice adjustVoice) {
        this.activity = activity;
        this.adjustVoice = adjustVoice;
    }

    /** customMode: the user's own preset is chosen; flatMode: the plain preset is chosen. */
    public void setBalanceModes(boolean customMode, boolean flatMode) {
        this.customMode = customMode;
        this.flatMode = flatMode;
    }

    /** The dB value band shows in the current mode. */
    int bandValue(int band) {
        // Flat mode only shows 0; balance_mine keeps the user's values for when the own preset is
        // chosen again.
        return flatMode ? 0 : adjustVoice.balance_mine[band];
    }

    @Override
    public int getCount() {
        return adjustVoice.balance_mine.length;
    }

    @Override
    public Object getItem(int position) {
        return adjustVoice.balance_mine[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.item_eq_band, null);
        }
        final TextView valueText = (TextView) v.findViewById(R.id.eq_band_value);
        SeekBar seekBar = (SeekBar) v.findViewById(R.id.eq_band_seekbar);
        // The old listener is removed first so that the setProgress below never reaches the
        // listener of the row this view showed before.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(BAND_RANGE * 2);
        int value = bandValue(position);
        // A band at -3 dB sits at progress 9.
        seekBar.setProgress(value + BAND_RANGE);
        seekBar.setEnabled(customMode);
        valueText.setText(String.valueOf(value));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's own moves in custom mode write back; progress 15 stores +3 dB.
                if (fromUser && customMode) {
                    adjustVoice.balance_mine[position] = progress - BAND_RANGE;
                    valueText.setText(String.valueOf(progress - BAND_RANGE));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return v;
    }
}
