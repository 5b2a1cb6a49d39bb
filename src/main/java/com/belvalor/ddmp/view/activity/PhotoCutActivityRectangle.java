/*
 * Lets the user crop an image whose file path arrives in the "takephoto" extra, then saves the
 * cropped result and returns its path in the "photocutpath" extra with RESULT_OK. The crop starts
 * with a fixed aspect ratio chosen in onCreate. Two seek bars then change the ratio by sharing the
 * ratioX and ratioY fields, so each bar pairs its own value with the other bar's latest value. A
 * toggle switches the fixed ratio on and off, a spinner picks the guideline mode, and a button
 * rotates the image in 90° steps. The "position" extra decides which CroppedImageSaver overload
 * stores the result.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.edmodo.cropper.CropImageView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.config.Constants;

import unnamed.BitmapLoader;
import unnamed.CroppedImageSaver;
import unnamed.Logger2;

public class PhotoCutActivityRectangle extends Activity {


    /**
     * Holds the most recent crop, which is recycled right after it is saved, so it must not be
     * drawn or saved again after either save click.
     */
    Bitmap croppedBitmap;
    /**
     * Current ratio terms. The X bar pairs its value with ratioY and the Y bar pairs ratioX with
     * its value, so moving one bar keeps the other bar's last value.
     */
    private int ratioX = 10;
    private int ratioY = 10;
    /**
     * Static, so every instance shares one value, and it is read only in onCreate. It is the
     * second term of the 10:n ratio used when Constants.enabled is set. For example, the default 4
     * gives a 10:4 crop.
     */
    private static int defaultAspectRatio = 4;
    /**
     * Is -1 when the launching intent carries no "position" extra, and the confirm click uses it
     * to choose the save overload.
     */
    private int position;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Only activities created after this call see the new value, because it is read in onCreate.
     */
    public static void setDefaultAspectRatio(int aspectRatio) {
        defaultAspectRatio = aspectRatio;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keeps the seek-bar ratio across recreation. The crop view's ratio itself is set in
        // onCreate from the defaults, so the restored fields take effect only when a bar next
        // moves.
        bundle.putInt("ASPECT_RATIO_X", ratioX);
        bundle.putInt("ASPECT_RATIO_Y", ratioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key.
        ratioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        ratioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_cut_rectangle);
        ViewGroup mContentView = (ViewGroup) this.findViewById(R.id.rlview);
		
        String path = getIntent().getStringExtra("takephoto");
        position = getIntent().getIntExtra("position", -1);

        Bitmap bitmap = BitmapLoader.loadBitmap(path);

        final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropImageView.setImageBitmap(bitmap);

        final SeekBar ratioXBar = (SeekBar) findViewById(R.id.sb_ratio_x);
        final SeekBar ratioYBar = (SeekBar) findViewById(R.id.sb_ratio_y);
        final ToggleButton fixedAspectRatioToggleButton = (ToggleButton) findViewById(R.id.tb_fixed_ratio);
        final Spinner guidelinesSpinner = (Spinner) findViewById(R.id.spinner_guidelines);

        LinearLayout layout = (LinearLayout) findViewById(R.id.back);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both bars start enabled, which matches the fixed ratio that is switched on a few lines
        // below.
        ratioXBar.setEnabled(true);
        ratioYBar.setEnabled(true);
        guidelinesSpinner.setSelection(1);

        Button rotateButton = (Button) findViewById(R.id.Button_rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });

        // The ratio bars are usable only while the ratio is fixed, because the crop view ignores
        // the ratio when it is free.
        fixedAspectRatioToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cropImageView.setFixedAspectRatio(b);
                if (b) {
                    ratioXBar.setEnabled(true);
                    ratioYBar.setEnabled(true);
                } else {
                    ratioXBar.setEnabled(false);
                    ratioYBar.setEnabled(false);
                }

            }
        });

        // With Constants.enabled set, the ratio becomes 10:defaultAspectRatio, for example 10:4.
        // Otherwise it is 20:13.
        cropImageView.setFixedAspectRatio(true);
        if (Constants.enabled) {
            cropImageView.setAspectRatio(10, PhotoCutActivityRectangle.defaultAspectRatio);
        } else {
            cropImageView.setAspectRatio(20, 13);
        }
        final TextView ratioXTextView = (TextView) findViewById(R.id.tv_ratio_x);
        ratioXBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromTouch) {
                // ratioX is assigned before setAspectRatio, so the field keeps the new value even
                // when the call throws. In that case the exception is swallowed and the label
                // keeps its old text.
                try {
                    ratioX = i;
                    cropImageView.setAspectRatio(i, ratioY);
                    ratioXTextView.setText(" " + i);
                } catch (IllegalArgumentException e) {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        final TextView ratioYTextView = (TextView) findViewById(R.id.tv_ratio_y);
        ratioYBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromTouch) {
                try {
                    // Same order as the X bar: the field changes first, and the label updates only
                    // if the crop view accepts the ratio.
                    ratioY = i;
                    cropImageView.setAspectRatio(ratioX, i);
                    ratioYTextView.setText(" " + i);

                } catch (IllegalArgumentException e) {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        guidelinesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is passed directly as the guideline mode, so the spinner's
                // item order must match the crop view's mode numbers.
                cropImageView.setGuidelines(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        TextView cropButton = (TextView) findViewById(R.id.btn_yes);
        cropButton.setOnClickListener(new View.OnClickListener() {
            // A field of this listener, overwritten on each click and used only within that click.
            private String path;

            @Override
            public void onClick(View view) {
                croppedBitmap = cropImageView.getCroppedImage();
                Logger2.debug("position" + position);

                // -1 saves through the overload without a position. Any other value is passed on,
                // so the save is tied to that position.
                if (position == -1) {
                    path = CroppedImageSaver.save(croppedBitmap, PhotoCutActivityRectangle.this);
                } else {
                    path = CroppedImageSaver.save(croppedBitmap, PhotoCutActivityRectangle.this, position);
                }
                Logger2.debug("cutpath=" + path);
                // The bitmap is recycled right after it is saved, so croppedBitmap is unusable
                // after this point.
                croppedBitmap.recycle();
                Intent intent = new Intent();
                intent.putExtra("photocutpath", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // This back control also crops and saves, always without the position, and returns the
        // path like the confirm button does. The R.id.back control above only finishes, so the
        // caller then gets RESULT_CANCELED.
        LinearLayout linearLayoutback = (LinearLayout) findViewById(R.id.iv_btnback);
        linearLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                croppedBitmap = cropImageView.getCroppedImage();
                String path = CroppedImageSaver.save(croppedBitmap, PhotoCutActivityRectangle.this);
                croppedBitmap.recycle();
                Intent intent = new Intent();
                intent.putExtra("photocutpath", path);
                Logger2.debug("imagePath11" + path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

		
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
