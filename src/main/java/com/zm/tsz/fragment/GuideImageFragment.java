/*
 * Shows one guide image, loaded by Picasso into an ImageView, with an optional fallback image.
 * onCreate reads the arguments set by newInstance, and onViewCreated finds the ImageView.
 * onActivityCreated uses both to start the load and attach the touch listener, so it must run
 * after the other two. Touch handling acts on only one page position, and it can open the login
 * screen.
 */
package com.zm.tsz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zm.tsz.LoginActivity;
import com.zm.tsz.R;

/**
 * 引导页的Fragment
 */

public class GuideImageFragment extends Fragment {

    /**
     * Despite its name, this key stores the int resource id passed as imageRes.
     */
    private static final String EXTRA_IMAGEURL = "EXTRA_IMAGEURL";
    private static final String EXTRA_IMAGEDEFAULT = "EXTRA_IMAGEDEFAULT";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private VelocityTracker velocityTracker = null;
    ImageView imageView;
    int imageRes;
    int defaultImageRes;
    int position;
    /**
     * X of the last ACTION_DOWN, compared with the current X on move and up events.
     */
    float touchDownX;

    /**
     * A defaultImage of 0 means no placeholder is set.
     */
    public static GuideImageFragment newInstance(int position, int imageRes, int defaultImage) {
        GuideImageFragment fragment = new GuideImageFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGEURL, imageRes);
        args.putInt(EXTRA_IMAGEDEFAULT, defaultImage);
        args.putInt(EXTRA_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RequestCreator request = Picasso.with(getActivity())
                .load(imageRes)
                .fit();
        // One image serves as both error and placeholder, so the two are set or skipped together.
        if (defaultImageRes != 0) {
            request.error(defaultImageRes)
                    .placeholder(defaultImageRes);
        }

        // fit() needs the ImageView's measured size, so Picasso defers the load until the view has
        // been laid out.
        request.into(imageView);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // only the page at position 2 handles swipes; a swipe right of more than 300px opens login
                if (position != 2) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        // While the finger is right of where it went down, the parent is told not
                        // to intercept, so this view keeps the gesture. Moving left lets the
                        // parent take it back.
                        v.getParent().requestDisallowInterceptTouchEvent(event.getX() > touchDownX);
                        break;

                    case MotionEvent.ACTION_UP: {
                        float x2 = event.getX();
                        Log.e("star", "aaaa:" + touchDownX + "     " + x2);
                        // Example: down at x=100 and up at x=450 gives 350, more than 300, and
                        // opens login; up at x=380 gives 280 and does nothing. The threshold is in
                        // raw pixels, so its physical distance depends on screen density.
                        if (x2 - touchDownX > 300) {
                            LoginActivity.launch(getActivity());
                        }
                    }
                    break;

                }
                // Returning true for every event on this page, including ACTION_DOWN, is what lets
                // it receive the move and up events that follow.
                return true;

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three values stay 0, so no placeholder is set, and with position 0
        // every touch is passed on.
        if (getArguments() != null) {
            imageRes = getArguments().getInt(EXTRA_IMAGEURL);
            defaultImageRes = getArguments().getInt(EXTRA_IMAGEDEFAULT);
            position = getArguments().getInt(EXTRA_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) view.findViewById(R.id.imageview);
    }
}
