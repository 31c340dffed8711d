/*
 * Shows the race info screen in one of two modes, chosen by the fragment's url argument. Without
 * that argument, fragment_race_info is inflated and its six sections, each a layout, an image and
 * a label, get SectionClickListener click handlers. With it, the view is a bare frame hosting a
 * CmsWebFragment for that page key. newInstance builds the page form, and openRaceInfo starts
 * RaceInfoActivity with a page value and a title. The host context is expected to implement
 * FragmentHost, the screen is logged to analytics on resume when the network is up, and the host
 * window pans for the soft keyboard.
 */
package app.raceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeria.marathon2014.race_info.RaceInfoActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.common.FragmentHost;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;
import app.cms.web.CmsWebFragment;

import unnamed.SectionClickListener;

public final class RaceInfoFragment extends BaseFragment {
    /**
     * Set in onAttach when the context implements FragmentHost; otherwise it stays null.
     */
    public FragmentHost listener;
    /**
     * The 18 view fields below are filled only when onCreateView inflates the section layout. In
     * page mode they all stay null.
     */
    public ImageView ivStartLine;
    public ImageView ivFinishLine;
    public ImageView ivPostRace;
    public ImageView ivCourseMap;
    public ImageView ivTransportation;
    public ImageView ivHelpDesk;
    public TextView tvStartLine;
    public TextView tvFinishLine;
    public TextView tvPostRace;
    public TextView tvCourseMap;
    public TextView tvTransportation;
    public TextView tvHelpDesk;
    /**
     * The six section rows; each gets its own click handler, separate from the image and label
     * inside it.
     */
    public RelativeLayout rlStartLine;
    public RelativeLayout rlFinishLine;
    public RelativeLayout rlPostRace;
    public RelativeLayout rlCourseMap;
    public RelativeLayout rlTransportation;
    public RelativeLayout rlHelpDesk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The key is read from the Bundle set by newInstance. The fragment keeps its arguments
        // when it is re-created, so a restored fragment comes back in the same mode.
        String page = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (page != null) {
            // Page mode returns early, so none of the section views or listeners below exist in
            // that case.
            return pageView(inflater, page);
        }
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_race_info, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Each view is found by id, checked non-null and then cast. A missing id fails the null
        // check and a view of another type fails the cast, both before any listener is set.
        View found = view.findViewById(R.id.rl_start_line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rl_start_line)");
        this.rlStartLine = (RelativeLayout)found;
        found = view.findViewById(R.id.rl_finish_line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rl_finish_line)");
        this.rlFinishLine = (RelativeLayout)found;
        found = view.findViewById(R.id.rl_post_race);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rl_post_race)");
        this.rlPostRace = (RelativeLayout)found;
        found = view.findViewById(R.id.rl_course_maps);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rl_course_maps)");
        this.rlCourseMap = (RelativeLayout)found;
        found = view.findViewById(R.id.rl_transportation);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rl_transportation)");
        this.rlTransportation = (RelativeLayout)found;
        found = view.findViewById(R.id.rl_help_desk);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.rl_help_desk)");
        this.rlHelpDesk = (RelativeLayout)found;
        // The image views use ib_ ids but are held as ImageView, so the layout may place any
        // ImageView subclass there.
        found = view.findViewById(R.id.ib_start_line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ib_start_line)");
        this.ivStartLine = (ImageView)found;
        found = view.findViewById(R.id.ib_finish_line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ib_finish_line)");
        this.ivFinishLine = (ImageView)found;
        found = view.findViewById(R.id.ib_post_race);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ib_post_race)");
        this.ivPostRace = (ImageView)found;
        found = view.findViewById(R.id.ib_course_maps);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ib_course_maps)");
        this.ivCourseMap = (ImageView)found;
        found = view.findViewById(R.id.ib_transportation);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ib_transportation)");
        this.ivTransportation = (ImageView)found;
        found = view.findViewById(R.id.ib_help_desk);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ib_help_desk)");
        this.ivHelpDesk = (ImageView)found;
        // The six labels complete the 18 fields that the listener block below reads back.
        found = view.findViewById(R.id.tv_start_line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_start_line)");
        this.tvStartLine = (TextView)found;
        found = view.findViewById(R.id.tv_finish_line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_finish_line)");
        this.tvFinishLine = (TextView)found;
        found = view.findViewById(R.id.tv_post_race);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_post_race)");
        this.tvPostRace = (TextView)found;
        found = view.findViewById(R.id.tv_course_maps);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_course_maps)");
        this.tvCourseMap = (TextView)found;
        found = view.findViewById(R.id.tv_transportation);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_transportation)");
        this.tvTransportation = (TextView)found;
        found = view.findViewById(R.id.tv_help_desk);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_help_desk)");
        this.tvHelpDesk = (TextView)found;
        // Each of the 18 views gets its own number, 0 to 17, passed with this fragment to
        // SectionClickListener. The numbers do not follow attachment order, so a new view needs a
        // number not yet used. When a field is null, Intrinsics.throwUninitializedPropertyAccessException is called with that field's name and, if
        // it returns, no later listener is attached and the method returns null instead of the
        // view.
        RelativeLayout layout = this.rlStartLine;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlStartLine");
        } else {
            layout.setOnClickListener(new SectionClickListener(9, this));
            ImageView image = this.ivTransportation;
            if (image == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivTransportation");
            } else {
                image.setOnClickListener(new SectionClickListener(10, this));
                TextView text = this.tvTransportation;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTransportation");
                } else {
                    text.setOnClickListener(new SectionClickListener(11, this));
                    layout = this.rlFinishLine;
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rlFinishLine");
                    } else {
                        layout.setOnClickListener(new SectionClickListener(12, this));
                        layout = this.rlPostRace;
                        if (layout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rlPostRace");
                        } else {
                            layout.setOnClickListener(new SectionClickListener(13, this));
                            layout = this.rlCourseMap;
                            if (layout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("rlCourseMap");
                            } else {
                                layout.setOnClickListener(new SectionClickListener(14, this));
                                layout = this.rlTransportation;
                                if (layout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("rlTransportation");
                                } else {
                                    layout.setOnClickListener(new SectionClickListener(15, this));
                                    layout = this.rlHelpDesk;
                                    if (layout == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("rlHelpDesk");
                                    } else {
                                        layout.setOnClickListener(new SectionClickListener(16, this));
                                        image = this.ivFinishLine;
                                        if (image == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivFinishLine");
                                        } else {
                                            image.setOnClickListener(new SectionClickListener(17, this));
                                            image = this.ivStartLine;
                                            if (image == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("ivStartLine");
                                            } else {
                                                image.setOnClickListener(new SectionClickListener(0, this));
                                                image = this.ivCourseMap;
                                                if (image == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("ivCourseMap");
                                                } else {
                                                    image.setOnClickListener(new SectionClickListener(1, this));
                                                    image = this.ivPostRace;
                                                    if (image == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("ivPostRace");
                                                    } else {
                                                        image.setOnClickListener(new SectionClickListener(2, this));
                                                        image = this.ivHelpDesk;
                                                        if (image == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("ivHelpDesk");
                                                        } else {
                                                            image.setOnClickListener(new SectionClickListener(3, this));
                                                            text = this.tvFinishLine;
                                                            if (text == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("tvFinishLine");
                                                            } else {
                                                                text.setOnClickListener(new SectionClickListener(4, this));
                                                                text = this.tvHelpDesk;
                                                                if (text == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("tvHelpDesk");
                                                                } else {
                                                                    text.setOnClickListener(new SectionClickListener(5, this));
                                                                    text = this.tvStartLine;
                                                                    if (text == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvStartLine");
                                                                    } else {
                                                                        text.setOnClickListener(new SectionClickListener(6, this));
                                                                        text = this.tvCourseMap;
                                                                        if (text == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("tvCourseMap");
                                                                        } else {
                                                                            text.setOnClickListener(new SectionClickListener(7, this));
                                                                            text = this.tvPostRace;
                                                                            if (text == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("tvPostRace");
                                                                            } else {
                                                                                text.setOnClickListener(new SectionClickListener(8, this));
                                                                                // Reached only when every field was non-null and all
                                                                                // 18 listeners are set.
                                                                                return view;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        return null;
    }


    /** The argument holding the page key (RaceInfoActivity's "Url" extra). */
    public static final String ARG_URL = "url";

    /** The race info page with the given key (startline, kidsrun, ...), for RaceInfoActivity. */
    public static RaceInfoFragment newInstance(String url) {
        // The key travels in the arguments Bundle rather than in a field, so it survives when the
        // system re-creates the fragment.
        RaceInfoFragment fragment = new RaceInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /** A page's key is a CMS module: its pages show in the content-page web view. */
    private View pageView(LayoutInflater inflater, String page) {
        // The frame is built in code rather than inflated, so it holds nothing but the id below
        // and the child fragment.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The child transaction targets this id, so the frame needs it before the fragment is
        // placed.
        frame.setId(R.id.rl_race_info_page);
        // After re-creation the child fragment manager already holds the restored CmsWebFragment.
        // A new one is made only when none is found, which keeps a second copy from being stacked
        // on top.
        if (getChildFragmentManager().findFragmentById(R.id.rl_race_info_page) == null) {
            CmsWebFragment content = new CmsWebFragment();
            // The page key is passed on unchanged as the category, and whatever build returns is
            // the fragment that gets placed.
            content.setCategory(page);
            // commit schedules the transaction instead of running it at once, so the frame
            // returned below receives its content later.
            getChildFragmentManager().beginTransaction().replace(R.id.rl_race_info_page, content.build()).commit();
        }
        return frame;
    }

    /**
     * value goes into the Url extra and key into the title extra. requireActivity throws
     * IllegalStateException when the fragment is not attached to an activity.
     */
    public static final void openRaceInfo(RaceInfoFragment fragment, String value, String key) {
        Intent intent = new Intent(fragment.requireActivity(), RaceInfoActivity.class);
        intent.putExtra("Url", value);
        intent.putExtra("title", key);
        // Started from the host activity, so RaceInfoActivity opens on top of it.
        fragment.requireActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        // super.onResume() runs before the network check, so it runs even when nothing is logged.
        super.onResume();
        // The check uses requireActivity and the logging uses getActivity; while resumed, both
        // return the same attached activity.
        if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
            AnalyticsLogger.logScreen(this.getActivity(), ScreenName.AndroidRaceInfoScreen);
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // For a context that is not a FragmentHost, the exception is thrown and caught inside this
        // block, so it is only printed. Attach still completes, and listener keeps its previous
        // value.
        try {
            if (context instanceof FragmentHost) {
                this.listener = (FragmentHost)context;
            } else {
                String contextName = context.toString();
                Resources resources = context.getResources();
                // With null resources the message ends in the text "null", because string
                // concatenation turns null into that word.
                throw(new RuntimeException(contextName + (resources != null ? resources.getString(R.string.error_must_implement_fragmentActivityInterface) : null)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is set on the activity's window, so it covers the whole activity and stays in
        // effect after this fragment leaves.
        this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
