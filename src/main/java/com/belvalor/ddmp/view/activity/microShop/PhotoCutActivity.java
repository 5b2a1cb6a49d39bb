/*
 * Lets the user crop a photo whose file path arrives in the "takephoto" extra, using a
 * CropImageView with controls for rotation, fixed aspect ratio, ratio values and guidelines.
 * Confirming through clickCutTextView or undoCutTextView crops the current selection and saves it
 * through CroppedImageSaver. It then recycles the bitmap and returns the saved path as
 * "photocutpath" with RESULT_OK. The back button finishes without setting a result.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.app.Activity;
import android.content.Context;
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

import unnamed.BitmapLoader;
import unnamed.CreditConfig;
import unnamed.CroppedImageSaver;
import unnamed.Logger2;

/**
 * 裁剪图片
 */
public class PhotoCutActivity extends Activity {

	private Context context;

	/**
	 * The last ratio values from the seek bars. Each bar's listener pairs its own progress with
	 * the other field, and both values are kept across recreation through the saved instance
	 * state.
	 */
	private int aspectRatioX = 10;
	private int aspectRatioY = 10;

	/**
	 * Holds -1 when the intent has no "position" extra. It decides which CroppedImageSaver method
	 * stores the crop.
	 */
	private int position;
	Bitmap croppedBitmap;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ASPECT_RATIO_X", aspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so it only refreshes these fields, which the next seek bar change
		// uses. A missing key reads as 0.
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_cut);
		context = PhotoCutActivity.this;
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		ViewGroup rootView = (ViewGroup) findViewById(R.id.rootView);

		String takePhotoPath = getIntent().getStringExtra("takephoto");
		position = getIntent().getIntExtra("position", -1);
		Bitmap bitmap = BitmapLoader.loadBitmap(takePhotoPath);

		final CropImageView cropImageView = (CropImageView)findViewById(R.id.CropImageView);
		cropImageView.setImageBitmap(bitmap);

		final SeekBar aspectXSeekBar = (SeekBar)findViewById(R.id.aspectRatioXSeekBar);
		final SeekBar aspectYSeekBar = (SeekBar)findViewById(R.id.aspectRatioYSeekBar);
		final ToggleButton fixedAspectRatioToggleButton = (ToggleButton)findViewById(R.id.fixedAspectRatioToggleButton);
		final Spinner showGuidelinesSpinner = (Spinner)findViewById(R.id.showGuidelinesSpinner);

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both seek bars start enabled to match the fixed-ratio mode set on the cropper below. The
		// toggle listener keeps them in step after that.
		aspectXSeekBar.setEnabled(true);
		aspectYSeekBar.setEnabled(true);
		// Preselects guideline option 1. The spinner listener below forwards selected indexes to
		// setGuidelines.
		showGuidelinesSpinner.setSelection(1);

		Button rotateButton = (Button)findViewById(R.id.Button_rotate);
		rotateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.rotateImage(90);
			}
		});


		// Turning fixed ratio off disables both seek bars, since ratio values only matter while
		// the cropper keeps a fixed ratio.
		fixedAspectRatioToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cropImageView.setFixedAspectRatio(isChecked);
				if (isChecked) {
					aspectXSeekBar.setEnabled(true);
					aspectYSeekBar.setEnabled(true);
				} else {
					aspectXSeekBar.setEnabled(false);
					aspectYSeekBar.setEnabled(false);
				}
			}
		});


		cropImageView.setFixedAspectRatio(true);

		// The starting ratio depends on CreditConfig.creditEnabled, but aspectRatioX and
		// aspectRatioY stay at 10. With credit off, moving the X bar to 5 first sets 5:10, not
		// 5:13.
		if (CreditConfig.creditEnabled) {
			cropImageView.setAspectRatio(10, 10);
		} else {
			cropImageView.setAspectRatio(20, 13);
		}


		final TextView aspectXTextView = (TextView)findViewById(R.id.aspectRatioXTextView);
		aspectXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The cropper rejects a ratio such as progress 0 with IllegalArgumentException,
				// which is swallowed here. The previous ratio and label stay in place, but
				// aspectRatioX already holds the rejected value.
				try {
					aspectRatioX = progress;
					cropImageView.setAspectRatio(progress, aspectRatioY);
					aspectXTextView.setText(" " + progress);
				} catch (IllegalArgumentException e) {
				}

			}
		});

		final TextView aspectYTextView = (TextView)findViewById(R.id.aspectRatioYTextView);
		aspectYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// Mirrors the X listener: the field is updated before the call that may throw,
					// so it can hold a value the cropper rejected.
					aspectRatioY = progress;
					cropImageView.setAspectRatio(aspectRatioX, progress);
					aspectYTextView.setText(" " + progress);
				} catch (IllegalArgumentException e) {

				}
			}
		});


		showGuidelinesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// This position is the spinner's item index, not the field of the same name.
				cropImageView.setGuidelines(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				return;
			}
		});

		// Performs the same crop, save and return as clickCutTextView, and also logs the saved
		// path.
		TextView undo = (TextView)findViewById(R.id.undoCutTextView);
		undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				croppedBitmap = cropImageView.getCroppedImage();

				String cutpath = "";
				// Without a position extra the crop is saved through saveCroppedImage; otherwise
				// the index goes to saveCroppedImageAt.
				if (position == -1) {
					cutpath = CroppedImageSaver.saveCroppedImage(croppedBitmap, context);
				} else {
					cutpath = CroppedImageSaver.saveCroppedImageAt(croppedBitmap, context, position);
				}
				Logger2.log("cutpath=" + cutpath);
				// Recycled once the saver has returned, so the bitmap must not be drawn or saved
				// again. croppedBitmap still points at the recycled object.
				croppedBitmap.recycle();
				Intent intent = new Intent();
				intent.putExtra("photocutpath", cutpath);
				setResult(Activity.RESULT_OK, intent);
				finish();

			}
		});

		LinearLayout clickCutTextView = (LinearLayout)findViewById(R.id.clickCutTextView);
		clickCutTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The crop reflects whatever selection, rotation and ratio are showing at the
				// moment of the click.
				croppedBitmap = cropImageView.getCroppedImage();
				String cutpath = "";
				if (position == -1) {
					cutpath = CroppedImageSaver.saveCroppedImage(croppedBitmap, context);
				} else {
					cutpath = CroppedImageSaver.saveCroppedImageAt(croppedBitmap, context, position);
				}

				croppedBitmap.recycle();
				Intent intent = new Intent();
				intent.putExtra("photocutpath", cutpath);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
