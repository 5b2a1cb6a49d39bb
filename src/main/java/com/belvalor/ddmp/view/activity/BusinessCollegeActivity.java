/*
 * Shows the business college screen. One request fetches a mixed content list, which is split by
 * type into a video list and an article list, each shown in its own two-column grid. The adapters
 * are built over the activity's own list objects, so each load refills those lists in place and
 * then notifies the adapters. Header buttons switch each grid between a short view of four and the
 * full list. An overridden finish closes an open video player first and leaves the screen only on
 * the next call.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.BusinessCollegeAdapter;
import com.belvalor.ddmp.bean.BusinessCollegeGetContentData;
import com.belvalor.ddmp.bean.BusinessCollegeGetContentList;
import com.belvalor.ddmp.view.widget.MyJzvdStd;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.BusinessCollegeView;
import unnamed.BusinessCollegePresenter;

public class BusinessCollegeActivity extends BaseActivity implements BusinessCollegeView {

    /**
     * Created at field initialization with this activity as its view; onContentLoaded receives the
     * result of loadContent.
     */
    private BusinessCollegePresenter presenter = new BusinessCollegePresenter(this);

    /**
     * Set before initAdapters and setupRecyclerViews, which both read it.
     */
    private Context context;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BusinessCollegeActivity.class);
        return intent;
    }

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.video_more_fl)
    FrameLayout video_more_fl;
    @BindView(R.id.video_ll)
    LinearLayout video_ll;
    @BindView(R.id.nodata_video_ll)
    LinearLayout nodata_video_ll;
    @BindView(R.id.view_video)
    MyJzvdStd view_video;
    @BindView(R.id.video_rlv)
    RecyclerView video_rlv;
    @BindView(R.id.video_more_ll)
    LinearLayout video_more_ll;
    @BindView(R.id.video_normal_ll)
    LinearLayout video_normal_ll;

    @BindView(R.id.article_more_fl)
    FrameLayout article_more_fl;
    @BindView(R.id.article_ll)
    LinearLayout article_ll;
    @BindView(R.id.nodata_article_ll)
    LinearLayout nodata_article_ll;
    @BindView(R.id.article_rlv)
    RecyclerView article_rlv;
    @BindView(R.id.article_more_ll)
    LinearLayout article_more_ll;
    @BindView(R.id.article_normal_ll)
    LinearLayout article_normal_ll;

    private BusinessCollegeAdapter videoAdapter;
    private BusinessCollegeAdapter articleAdapter;

    /**
     * Working copy of the last response, filled only so it can be split into the two lists below.
     */
    private ArrayList<BusinessCollegeGetContentData> contentList = new ArrayList<>();
    /**
     * The adapters receive these list instances once, so the lists are cleared and refilled rather
     * than replaced; a new list object would leave an adapter showing the old one.
     */
    private ArrayList<BusinessCollegeGetContentData> videoList = new ArrayList<>();
    private ArrayList<BusinessCollegeGetContentData> articleList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_college);
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        context = this;
        // Binding must happen before initAdapters, which writes to title_tv.
        ButterKnife.bind(this);

        // Adapters are created before setupRecyclerViews attaches them; in the reverse order the
        // grids would get null adapters.
        initAdapters();
        setupRecyclerViews();
        setupEmptyState();
        presenter.loadContent();
    }

    /**
     * While true, finish hides the player instead of closing the activity.
     */
    private boolean isViewingVideo = false;//正在浏览视频

    @Override
    public void finish() {
        // The back button calls finish, and so does the default system back handling, so one press
        // closes the player and a second press leaves the screen.
        if (isViewingVideo) {
            isViewingVideo = !isViewingVideo;
            view_video.setVisibility(View.GONE);
            video_rlv.setVisibility(View.VISIBLE);
        } else {
            super.finish();
        }
    }

    private void setupEmptyState() {
    }


    private void setupRecyclerViews() {
        video_rlv.setLayoutManager(new GridLayoutManager(this, 2));//设置为网格列表
        video_rlv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));//设置item之间间隔颜色
        video_rlv.setAdapter(videoAdapter);
        article_rlv.setLayoutManager(new GridLayoutManager(this, 2));//设置为网格列表
        article_rlv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));//设置item之间间隔颜色
        article_rlv.setAdapter(articleAdapter);
    }

    private void initAdapters() {
        title_tv.setText("商学院");
        videoAdapter = new BusinessCollegeAdapter(context, videoList);
        articleAdapter = new BusinessCollegeAdapter(context, articleList);
    }


    @Override
    public void onContentLoaded(BusinessCollegeGetContentList getData) {
        // Each response replaces the previous content completely rather than appending to it.
        contentList.clear();

        contentList.addAll(getData.getList());

        videoList.clear();
        articleList.clear();
        //1是视频
        for (BusinessCollegeGetContentData data : contentList) {
            // Type "1" marks a video; every other value, including an empty string, counts as an
            // article.
            if (data.getType().equals("1")) {
                videoList.add(data);
            } else {
                articleList.add(data);
            }
        }
        // With no videos, the empty-state view is shown and the more/less header is hidden, so the
        // toggle cannot be reached for an empty grid.
        if (videoList.size() == 0) {
            nodata_video_ll.setVisibility(View.VISIBLE);//显示视频无数据
            video_more_fl.setVisibility(View.GONE);
        } else {
            // Notifying the adapter redraws the grid from the refilled list.
            videoAdapter.notifyDataSetChanged();
        }
        if (articleList.size() == 0) {
            nodata_article_ll.setVisibility(View.VISIBLE);//显示文章无数据
            article_more_fl.setVisibility(View.GONE);
        } else {
            articleAdapter.notifyDataSetChanged();
        }


    }

    @OnClick({R.id.back_img, R.id.video_more_ll, R.id.video_normal_ll, R.id.article_more_ll, R.id.article_normal_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.video_more_ll://显示全部视频
                // The more and less buttons are swapped, so only one of them is visible at a time.
                video_more_ll.setVisibility(View.GONE);
                video_normal_ll.setVisibility(View.VISIBLE);
                // Passes the full list size to the adapter, so with 9 videos the value is 9.
                videoAdapter.setMaxCount(videoList.size());
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.video_normal_ll://显示部分视频
                video_more_ll.setVisibility(View.VISIBLE);
                video_normal_ll.setVisibility(View.GONE);
                // Passes 4 back to the adapter, restoring the short view.
                videoAdapter.setMaxCount(4);
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.article_more_ll://显示全部文章
                article_more_ll.setVisibility(View.GONE);
                article_normal_ll.setVisibility(View.VISIBLE);
                // Same pattern as the video grid, using the article list's size.
                articleAdapter.setMaxCount(articleList.size());
                articleAdapter.notifyDataSetChanged();
                break;
            case R.id.article_normal_ll://显示部分文章
                article_more_ll.setVisibility(View.VISIBLE);
                article_normal_ll.setVisibility(View.GONE);
                // Same limit of 4 as the video grid.
                articleAdapter.setMaxCount(4);
                articleAdapter.notifyDataSetChanged();
                break;
        }
    }


}
