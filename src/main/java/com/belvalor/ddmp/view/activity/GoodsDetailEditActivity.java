/*
 * Lets the user build and reorder a list of ContentsInfo entries, seeded from the "contents" extra
 * and handed back as the activity result. The list is passed to GoodsDetailEditAdapter and only
 * changed in place, and each add, remove or swap is followed by notifyDataSetChanged. New entries
 * come from the select-type dialog. The first option appends an empty type "0" entry at once,
 * while gallery and camera picks return later through onActivityResult as type "1" entries holding
 * an image path. Saving drops entries whose isEmpty() is true before returning the list.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.GoodsDetailEditAdapter;
import com.belvalor.ddmp.bean.ContentsInfo;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.widget.RxRecyclerViewDividerTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ConfirmDialog4;
import unnamed.DialogFactory;
import unnamed.ImagePicker;
import unnamed.PermissionHelper2;
import unnamed.SelectTypeDialog;
import unnamed.ThemeManager;

public class GoodsDetailEditActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<PhotoBean> selectedPhotos = new ArrayList<>();

    /**
     * Path returned by PermissionHelper2.takePhoto when the camera is launched and read back when
     * its result arrives. It is written in onSaveInstanceState and restored in onCreate, so it
     * survives the activity being recreated while the camera is in front.
     */
    private String takenPhotoPath = "";
    private SelectTypeDialog selectTypeDialog;
    private ConfirmDialog4 exitDialog;

    private TextView titleText;
    private TextView saveText;
    private RecyclerView contentRecycler;
    private GoodsDetailEditAdapter contentAdapter;
    private ConfirmDialog4 itemDeleteDialog;
    /**
     * Passed to the adapter constructor and mutated in place, never reassigned, with
     * notifyDataSetChanged after every change.
     */
    private ArrayList<ContentsInfo> contents = new ArrayList<>();
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending camera path is restored before the views are built, so a camera result
        // delivered after recreation can still find it.
        if (savedInstanceState != null) {
            takenPhotoPath = savedInstanceState.getString("takenPhotoPath", "");
        }

        setContentView(2131492969);

        ThemeManager.getInstance().applyTheme(
                (ViewGroup) getWindow().getDecorView()
        );

        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takenPhotoPath", takenPhotoPath);
    }

    /**
     * Shows exactly one of emptyView and contentRecycler, depending on whether contents has any
     * entry. It is called after the initial load and after a removal.
     */
    private void updateEmptyState() {
        if (contents.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentRecycler.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // Extras are appended to the existing list rather than assigned to the field, because that
        // instance is the one handed to the adapter below. A missing or empty extra leaves the
        // list empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<ContentsInfo> contentsInfos = extras.getParcelableArrayList("contents");
            if (contentsInfos != null && contentsInfos.size() > 0) {
                contents.addAll(contentsInfos);
            }
        }
        ImageView backBtn = (ImageView) findViewById(R.id.head_img_left);
        titleText = (TextView) findViewById(R.id.head_text_title);
        saveText = (TextView) findViewById(R.id.head_tv_right);

        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);

        backBtn.setOnClickListener(this);

        contentRecycler = (RecyclerView) findViewById(R.id.content_recycler);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyView.setOnClickListener(this);

        titleText.setText("商品详情");

        contentAdapter = new GoodsDetailEditAdapter(getContext(), contents);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        contentRecycler.setLayoutManager(layoutManager);
        contentRecycler.addItemDecoration(new RxRecyclerViewDividerTool(15));
        contentRecycler.setAdapter(contentAdapter);
        contentAdapter.setOnItemActionListener(new GoodsDetailEditAdapter.OnItemActionListener() {
            @Override
            public void onEditClick(final int position) {
                // Opens a removal prompt for this entry. The dialog's onCancel removes
                // contents[position] and re-checks the empty state, while onConfirm only closes
                // it.
                final ContentsInfo currentItem = contents.get(position);
                itemDeleteDialog = new ConfirmDialog4(getContext(),
                        getContext().getResources().getString(2131690591),
                        2,
                        new ConfirmDialog4.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                itemDeleteDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                contents.remove(position);
                                contentAdapter.notifyDataSetChanged();

                                updateEmptyState();

                                itemDeleteDialog.dismiss();
                            }
                        });
                // The prompt text depends on the entry's type: "0" gets one string and any other
                // type gets the other.
                TextView tv = new TextView(getContext());
                tv.setTextColor(getContext().getResources().getColor(2131099776));
                if ("0".equals(currentItem.getType())) {
                    tv.setText(getResources().getString(2131689951));
                } else {
                    tv.setText(getResources().getString(2131689950));
                }
                itemDeleteDialog.addContent(tv);
                itemDeleteDialog.show();
            }

            @Override
            public void onDeleteClick(int position) {
                // Swaps the entry with the one above it. For example, position 2 in [A, B, C]
                // gives [A, C, B] and scrolls to index 1. Position must be at least 1, since
                // position - 1 is read with get.
                ContentsInfo upInfo = contents.get(position);
                ContentsInfo downInfo = contents.get(position - 1);

                contents.set(position, downInfo);
                contents.set(position - 1, upInfo);
                contentAdapter.notifyDataSetChanged();

                contentRecycler.smoothScrollToPosition(position - 1);
            }

            @Override
            public void onMoveClick(int position) {
                // Swaps the entry with the one below it. For example, position 0 in [A, B, C]
                // gives [B, A, C] and scrolls to index 1. Position must be below contents.size() -
                // 1, or the get on position + 1 throws IndexOutOfBoundsException.
                ContentsInfo downInfo = contents.get(position);
                ContentsInfo upInfo = contents.get(position + 1);

                contents.set(position, upInfo);
                contents.set(position + 1, downInfo);
                contentAdapter.notifyDataSetChanged();

                contentRecycler.smoothScrollToPosition(position + 1);
            }

            @Override
            public void onAddClick() {
                selectTypeDialog.show();
            }
        });

        updateEmptyState();

        // Both dialogs are created here and must exist before onClick or onBackPressed run,
        // because those show them without a null check.
        initSelectTypeDialog();
        initExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                exitDialog.show();
                break;
            case R.id.head_tv_right:
                saveAndFinish();
                break;
            case R.id.empty_view:
                selectTypeDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog decides whether to finish or to save first
        exitDialog.show();
    }

    /**
     * The confirm button finishes without calling setResult, so the edits are not returned. The
     * cancel button goes through saveAndFinish, which returns the edited list.
     */
    private void initExitDialog() {
        exitDialog = new ConfirmDialog4(getContext(), getContext().getResources()
                .getString(2131690591), 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
                saveAndFinish();
            }
        });

        TextView inflate = new TextView(getContext());
        inflate.setTextColor(getContext().getResources().getColor(2131099776));
        inflate.setText(getResources().getString(2131690147));
        exitDialog.addContent(inflate);
    }

    private void initSelectTypeDialog() {
        // DialogFactory's result for ADD_GOODS_Detail is cast to SelectTypeDialog. Its three
        // options append an empty type "0" entry, pick one image from the gallery, or take a
        // photo.
        selectTypeDialog = (SelectTypeDialog) DialogFactory.getInstance()
                .createDialog(getContext(), DialogFactory.DialogType.ADD_GOODS_Detail);
        selectTypeDialog.setOnSelectTypeListener((new SelectTypeDialog.ActionListener() {

            @Override
            public void onOptionOne() {
                // Visibility is set directly instead of through updateEmptyState, because the list
                // is about to become non-empty.
                emptyView.setVisibility(View.GONE);
                contentRecycler.setVisibility(View.VISIBLE);

                ContentsInfo addIntro = new ContentsInfo("0", "", true);
                contents.add(addIntro);
                contentAdapter.notifyDataSetChanged();
                contentRecycler.smoothScrollToPosition(contentAdapter.getItemCount() - 1);
                selectTypeDialog.dismiss();
            }

            @Override
            public void onOptionTwo() {
                // Limited to one image, which comes back in the "select_image" extra of the
                // result.
                new ImagePicker()
                        .withContext(GoodsDetailEditActivity.this)
                        .setMaxCount(1)
                        .setColumn(0)
                        .setRequestCode(7)
                        .start();
                selectTypeDialog.dismiss();
            }

            @Override
            public void onOptionThree() {
                // The path is stored when the camera is launched, before any result arrives. On
                // denial only a toast is shown.
                takenPhotoPath = PermissionHelper2.getInstance().takePhoto(GoodsDetailEditActivity.this,
                        4,
                        new PermissionHelper2.PermissionCallback() {

                            @Override
                            public void onDenied() {
                                showToast("获取权限失败");
                            }
                        });
                selectTypeDialog.dismiss();
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 7: picked from the gallery, 4: taken with the camera
            switch (requestCode) {
                case 7:
                    // Only the first picked image is used. A null or empty list adds nothing.
                    Bundle extras = data.getExtras();
                    List<ItemEntity> select_image = extras.getParcelableArrayList("select_image");
                    if (select_image != null && select_image.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        contentRecycler.setVisibility(View.VISIBLE);

                        PhotoBean photo = new PhotoBean(8, select_image.get(0).getPath());
                        ContentsInfo addIntro = new ContentsInfo("1", photo.getUrl(), true);
                        contents.add(addIntro);
                        contentAdapter.notifyDataSetChanged();
                        contentRecycler.smoothScrollToPosition(contents.size() + 1);
                    }
                    break;
                case 4:
                    // The path recorded at launch becomes a new type "1" entry. A null path adds
                    // nothing.
                    if (takenPhotoPath != null) {
                        emptyView.setVisibility(View.GONE);
                        contentRecycler.setVisibility(View.VISIBLE);

                        PhotoBean selectedPhoto = new PhotoBean(8, takenPhotoPath);
                        ContentsInfo addIntro = new ContentsInfo("1", selectedPhoto.getUrl(), true);
                        contents.add(addIntro);
                        contentAdapter.notifyDataSetChanged();
                        contentRecycler.smoothScrollToPosition(contents.size() + 1);
                    }
                    break;
            }
        }
    }

    /**
     * Strips empty entries, returns the rest under the same "contents" key the activity reads on
     * entry, and finishes. Both the header save button and the exit dialog's cancel path end here.
     */
    private void saveAndFinish() {
        removeEmptyContents();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("contents", contents);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void removeEmptyContents() {
        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException. For [A, B, C] where only B.isEmpty() is true, the
        // result is [A, C] in the same order.
        if (contents != null && contents.size() > 0) {
            Iterator<ContentsInfo> iterator = contents.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }
}
