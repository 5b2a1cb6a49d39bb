/*
 * Displays one image from a URL given in the fragment arguments and closes the host activity with
 * a fade when the image is tapped. onAttach runs before onCreateView, so imageUrl and loadMethod
 * are already read when initViews starts the load. The pause and resume callbacks are forwarded to
 * StatService on the host activity.
 */
package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.imsdk.R;
import com.tencent.wxop.stat.StatService;

import unnamed.ImageLoadUtils;

public class ImageDetailFragment extends Fragment {

    private Context context;
    private View rootView;

    private ImageView imageView;
    private ProgressBar progressBar;

    private String imageUrl;

    /**
     * Used when the arguments carry no "load_method".
     */
    private int loadMethod = 79;

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call below so StatService sees each visible period of the host
        // activity.
        StatService.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = LayoutInflater.from(context).inflate(2131493264, null);
        initViews();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must be created with an arguments bundle; without one, bundle is null and
        // the next line throws.
        Bundle bundle = getArguments();
        // A missing "url" gives an empty string rather than null.
        imageUrl = bundle.getString("url", "");
        loadMethod = bundle.getInt("load_method", 79);

    }

    private void initViews() {
        imageView = (ImageView) rootView.findViewById(R.id.image);
        progressBar = (ProgressBar) rootView.findViewById(2131297889);

        if (loadMethod == 79) {
            ImageLoadUtils.loadImageWithPlaceholder(context, 2131558500, imageUrl, imageView);
        } else {
            ImageLoadUtils.loadImageWithPlaceholder(context, 2131558500, imageUrl, imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition must come right after finish for Android to use the
                // fade instead of the default exit animation.
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
}
