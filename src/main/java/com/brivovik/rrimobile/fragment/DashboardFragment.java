/*
 * Builds the app's home dashboard: two fixed grids of service tiles parsed from embedded JSON, a
 * swipeable headline pager filled by a network fetch, and profile and login placeholders.
 * onCreateView starts the loading shimmers, then calls initUI, initDataBindings and initActions in
 * that order, because the later two use views and adapters that initUI creates. The tile grids are
 * ready at once, while the headline pager is filled later by InitCategoryAndNewsRRIOnline, whose
 * callbacks swap the shimmer for content or hide the news section. Shared data such as the
 * category, headline and indie lists and the globalVariable map is read from and written to the
 * MainApplication instance rather than kept in the fragment.
 */
package com.brivovik.rrimobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.beyoung.BeyoungHomeActivity;
import com.brivovik.rrimobile.activity.channel5.Channel5PlayerActivity;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.activity.lppl.StreamingCommHomeActivity;
import com.brivovik.rrimobile.activity.magazine.MagazineHomeActivity;
import com.brivovik.rrimobile.activity.pro3.Pro3PlayerActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30HomeActivity;
import com.brivovik.rrimobile.activity.rrinet.RRINetPlayerActivity;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineHomeActivity;
import com.brivovik.rrimobile.activity.rriplay.RRIPlayHomeActivity;
import com.brivovik.rrimobile.activity.voi.VOIPlayerActivity;
import com.brivovik.rrimobile.adapter.LatestNewsAdapter;
import com.brivovik.rrimobile.adapter.ProductListAdapter;
import com.brivovik.rrimobile.adapter.beyoung.IndieGridAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.beyoung.InitHttpBeyoung;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.ProductModel;
import com.brivovik.rrimobile.model.beyoung.IndieModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * View fields are assigned in onCreateView and its helpers, so any method that touches them
 * assumes the view has been created.
 */
public class DashboardFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    
    /**
     * Span count for both tile grids; with 3, the three stream tiles fill one row and the six
     * product tiles fill two.
     */
    private int noOfProductColumn = 3;
    Activity activity;
    MainApplication mainApplication;
    /**
     * Product tiles as a JSON array of id, icon and name objects, parsed by getProductsList; each
     * id is matched against the switch in the product click handler to pick the screen to open.
     */
    private static String productsJson = "[{\n" +
            "  \"id\": \"rriplay\",\n" +
            "  \"icon\": \"rriplay_dashboard_icon\",\n" +
            "  \"name\": \"RRI RADIO\"\n" +
            "},\n" +
            "  {\n" +
            "    \"id\": \"rrinet\",\n" +
            "    \"icon\": \"rrinet_dashboard_icon\",\n" +
            "    \"name\": \"RRINET\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"id\": \"rrionline\",\n" +
            "    \"icon\": \"rrionline_dashboard_icon\",\n" +
            "    \"name\": \"RRIONLINE\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"id\": \"magazine\",\n" +
            "    \"icon\": \"magz_dashboard_icon\",\n" +
            "    \"name\": \"RRIMAGZ\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"id\": \"editorial\",\n" +
            "    \"icon\": \"editorial_dashboard_icon\",\n" +
            "    \"name\": \"EDITORIAL\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"id\": \"lppl\",\n" +
            "    \"icon\": \"lppl_icon\",\n" +
            "    \"name\": \"LPPL\"\n" +
            "  }\n" +
            "]";
    /**
     * Stream tiles, parsed by getStreamList. The Java text \\n becomes the JSON escape \n, which
     * Gson turns into a real newline, so each name holds a line break between its two words.
     */
    private static String streamJson = "[{\n" +
            "  \"id\": \"pro3\",\n" +
            "  \"icon\": \"pro3_dashboard_icon\",\n" +
            "  \"name\": \"NATIONAL\\nNETWORK\"\n" +
            "},\n" +
            "  {\n" +
            "    \"id\": \"voi\",\n" +
            "    \"icon\": \"voi_dashboard_icon\",\n" +
            "    \"name\": \"VOICE OF\\nINDONESIA\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"id\": \"channel5\",\n" +
            "    \"icon\": \"channel5_dashboard_icon\",\n" +
            "    \"name\": \"CHANNEL\\nLIMA\"\n" +
            "  }\n" +
            "]";
    private ConstraintLayout latestNewsConstrainLayout;
    private LinearLayout pagerIndicator;
    private ShimmerFrameLayout shimmerStreamFrameLayout, shimmerProductFrameLayout, shimmerLatestNewsFrameLayout;
    private ImageView profileImg;
    private TextView loginRegisterTxt;
    private RecyclerView streamList, productList, latestIndie;
    private ProductListAdapter streamListAdapter, productListAdapter;
    private ViewPager latestNews;
    private LatestNewsAdapter latestNewsAdapter;
    private ShimmerFrameLayout shimmerLatestIndie;

    private RecyclerView indieGrid;
    private IndieGridAdapter indieGridAdapter;

    /**
     * Set once the first non-empty headline list is shown, so later success callbacks do not
     * rebuild the pager adapter.
     */
    private Boolean initialFetch = false;
    /**
     * Indicator dots for the headline pager, one per page; built once by setupSliderPagination and
     * reused while the array is non-null.
     */
    private ImageView[] dots;
    private int dotsCount;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashboardFragment.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so the framework can restore them when it recreates the
        // fragment; onCreate reads them back.
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        activity = getActivity();
        // The cast requires the app's Application class to be MainApplication; the shared lists
        // and the globalVariable map used throughout live there.
        mainApplication = (MainApplication) activity.getApplicationContext();
        latestNewsConstrainLayout = view.findViewById(R.id.latest_news_contrain);
        shimmerStreamFrameLayout = view.findViewById(R.id.shimmer_stream_container);
        shimmerProductFrameLayout = view.findViewById(R.id.shimmer_product_container);
        shimmerLatestNewsFrameLayout = view.findViewById(R.id.shimmer_latest_news_container);
        // All three placeholders animate until content is ready: the tile shimmers stop in initUI,
        // the news shimmer only in a fetch callback or when no categories exist.
        shimmerStreamFrameLayout.startShimmer();
        shimmerProductFrameLayout.startShimmer();
        shimmerLatestNewsFrameLayout.startShimmer();

        // Settings current_cat_index to 0
        if (!mainApplication.globalVariable.containsKey("current_cat_index") || mainApplication.globalVariable.get("current_cat_index") != null) {
            mainApplication.globalVariable.put("current_cat_index", 0);
        }
        // Order matters: initDataBindings needs profileImg and loginRegisterTxt, and initActions
        // needs both adapters and latestNews, all of which initUI assigns.
        initUI(view);
        initDataBindings();
        initActions();
        return view;
    }

    private void initUI(View view){
        // Initialize Stream Product List
        if(getActivity() != null) {
            // Each grid gets its own adapter and its own GridLayoutManager, since a RecyclerView
            // cannot share a layout manager instance with another.
            streamListAdapter = new ProductListAdapter(getStreamList());
            streamList = view.findViewById(R.id.stream_list);
            GridLayoutManager streamLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), noOfProductColumn);
            streamList.setLayoutManager(streamLayoutManager);
            streamList.setAdapter(streamListAdapter);

            // Initialize Product List
            productListAdapter = new ProductListAdapter(getProductsList());
            productList = view.findViewById(R.id.product_list);
            GridLayoutManager productLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), noOfProductColumn);
            productList.setLayoutManager(productLayoutManager);
            productList.setAdapter(productListAdapter);

            // The tile data is local, so their shimmers are swapped out right away instead of
            // waiting for the network.
            shimmerProductFrameLayout.setVisibility(View.GONE);
            shimmerStreamFrameLayout.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            streamList.setVisibility(View.VISIBLE);
            shimmerProductFrameLayout.stopShimmer();
            shimmerStreamFrameLayout.stopShimmer();

            // Initialize Latest News List
            latestNews = view.findViewById(R.id.latest_news);
            // Padding of 60 px on each side with clipToPadding off lets the neighbouring headline
            // cards show at the edges, and the 25 px page margin separates them.
            latestNews.setPadding(60, 0, 60, 0);
            latestNews.setClipToPadding(false); // Sets offset scrolling

            latestNews.setPageMargin(25);
            pagerIndicator = view.findViewById(R.id.latest_news_dots);
            // Null Checking
            if(mainApplication.initCategoryList != null && mainApplication.initCategoryList.size() > 0) {
                initNewsList(view);
            } else {
                shimmerProductFrameLayout.setVisibility(View.GONE);
                shimmerStreamFrameLayout.setVisibility(View.GONE);
                productList.setVisibility(View.VISIBLE);
                streamList.setVisibility(View.VISIBLE);
                shimmerProductFrameLayout.stopShimmer();
                shimmerStreamFrameLayout.stopShimmer();
                shimmerLatestNewsFrameLayout.setVisibility(View.GONE);
                latestNewsConstrainLayout.setVisibility(View.GONE);
                shimmerLatestNewsFrameLayout.stopShimmer();
                view.findViewById(R.id.latest_news_title).setVisibility(View.GONE);
            }
        }


        // These lookups sit outside the activity check because initDataBindings sets listeners on
        // both views unconditionally.
        profileImg = view.findViewById(R.id.profile_img);
        loginRegisterTxt = view.findViewById(R.id.login_register_txt);
    }

    private void initDataBindings(){
        // The profile image gets a fixed drawable, and both clicks only show a short toast; no
        // navigation is attached to them.
        Utils.setImageToImageView(getContext(), profileImg, R.drawable.profile_placeholder);
        profileImg.setOnClickListener(view -> Toast.makeText(getContext(), "Clicked : Profile", Toast.LENGTH_SHORT).show());
        loginRegisterTxt.setOnClickListener(view -> Toast.makeText(getContext(), "Clicked : Log in and Register", Toast.LENGTH_SHORT).show());
    }

    private void initActions(){
        // A stream tile click logs an analytics event with the tile id, then opens the matching
        // player; an id with no case only logs the event.
        streamListAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ProductModel productModel, int pos) {
                Utils.sendFirebaseAnalytic(mainApplication, productModel.getId(), productModel.getId(), "Dashboard Stream");
                Intent intent;
                switch (productModel.getId()) {
                    case "pro3":
                        intent = new Intent(activity, Pro3PlayerActivity.class);
                        // If the target activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                        // finishes the activities above it and brings it forward instead of
                        // stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                    case "voi":
                        intent = new Intent(activity, VOIPlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                    case "channel5":
                        intent = new Intent(activity, Channel5PlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                }
            }
        });

        // Same pattern for product tiles, logged under a separate analytics category so stream and
        // product taps stay distinct.
        productListAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ProductModel productModel, int pos) {
                Utils.sendFirebaseAnalytic(mainApplication, productModel.getId(), productModel.getId(), "Dashboard Product");
                Intent intent;
                switch (productModel.getId()) {
                    case "rriplay":
                        intent = new Intent(activity, RRIPlayHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "rrionline":
                        intent = new Intent(activity, RRIOnlineHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "rri30":
                        intent = new Intent(activity, RRI30HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "beyoung":
                        intent = new Intent(activity, BeyoungHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "rrinet":
                        intent = new Intent(activity, RRINetPlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "magazine":
                        intent = new Intent(activity, MagazineHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "editorial":
                        intent = new Intent(activity, EditorialHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "lppl":
                        intent = new Intent(activity, StreamingCommHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;

                    case "inarisk":
                        // This case opens a store listing through the market: scheme instead of an
                        // in-app screen, and adds no flags.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.inarisk.bnpb"));
                        activity.startActivity(intent);
                        break;
                }
            }
        });

        latestNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // pagerIndicator is set in initUI, so each selection first makes sure the dots
                // exist; setupSliderPagination leaves the dots alone once the array is built.
                if(pagerIndicator != null) {
                    setupSliderPagination();
                }
                // Reset every dot, then highlight the selected one; for example, with 5 headlines
                // and position 3, dots 0 to 2 and dot 4 are plain and dots[3] is marked.
                for(int i = 0; i< dotsCount; i++){
                    dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }

                dots[position].setImageDrawable(activity.getResources().getDrawable(R.drawable.selecteditem_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one dot per adapter page on the first call that sees pages; the dots == null test
     * makes later calls only refresh dotsCount. Each dot gets 4 px side margins, and the first dot
     * starts selected to match page 0. It reads latestNewsAdapter, which is created in the fetch
     * success callback.
     */
    public void setupSliderPagination(){
        dotsCount = latestNewsAdapter.getCount();

        if(dotsCount > 0 && dots == null) {
            dots = new ImageView[dotsCount];
            if(pagerIndicator != null && pagerIndicator.getChildCount() > 0) {
                // Clears any earlier indicator children so the new dots are not laid out beside
                // stale views.
                pagerIndicator.removeAllViewsInLayout();
            }
            for(int i = 0; i < dotsCount; i++){
                dots[i] = new ImageView(activity.getApplicationContext());
                dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.nonselecteditem_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);

                pagerIndicator.addView(dots[i], params);
            }

            dots[0].setImageDrawable(activity.getResources().getDrawable(R.drawable.selecteditem_dot));
        }

    }

    /**
     * Resets the shared news map, then starts a headline fetch whose callbacks run later;
     * fetchNewsList(true) triggers it. Success fills the pager from the headline entry of
     * mainApplication.initHeadlineList, and failure hides the news section and shows an alert.
     */
    private void initNewsList(View view){
        mainApplication.initNewsList = new LinkedHashMap<>();
        new InitCategoryAndNewsRRIOnline(mainApplication, getActivity(), null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                // Only the first success with a non-empty headline list builds the pager; an empty
                // list instead hides the news block and its title.
                if(!initialFetch){
                    if(mainApplication.initHeadlineList.get("headline") != null && mainApplication.initHeadlineList.get("headline").size() > 0){
                        initialFetch = true;
                        latestNewsAdapter = new LatestNewsAdapter(getContext(), mainApplication.initHeadlineList.get("headline"));
                        latestNews.setAdapter(latestNewsAdapter);
                        latestNewsAdapter.setOnItemClickListener(new LatestNewsAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, NewsModel item, int pos) {
                                Utils.sendFirebaseAnalytic(mainApplication, "headline_slide_dashboard", "headline_slide_dashboard", "Dashboard Headline Slide");
                                // A headline tap opens the news home with the tapped index passed
                                // as the position extra.
                                Intent intent = new Intent(activity, RRIOnlineHomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("position", pos);
                                activity.startActivity(intent);
                            }
                        });
                        // When the activity reference is missing, the dots are built from a
                        // handler that re-checks every 500 ms and calls setupSliderPagination once
                        // mainApplication.globalAudioPlayer is set.
                        if(activity != null) {
                            setupSliderPagination();
                        } else {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(mainApplication.globalAudioPlayer == null) {
                                        handler.postDelayed(this, 500);
                                    } else {
                                        setupSliderPagination();
                                    }
                                }
                            }, 500);
                        }
                        // After a 2 s delay the news shimmer is replaced by the pager container,
                        // and the tile views are set to their loaded state here as well.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shimmerProductFrameLayout.setVisibility(View.GONE);
                                shimmerStreamFrameLayout.setVisibility(View.GONE);
                                productList.setVisibility(View.VISIBLE);
                                streamList.setVisibility(View.VISIBLE);
                                shimmerProductFrameLayout.stopShimmer();
                                shimmerStreamFrameLayout.stopShimmer();
                                shimmerLatestNewsFrameLayout.setVisibility(View.GONE);
                                latestNewsConstrainLayout.setVisibility(View.VISIBLE);
                                shimmerLatestNewsFrameLayout.stopShimmer();
                            }
                        }, 2000);
                    }else{
                        if(mainApplication.initHeadlineList.get("headline") != null){
                            shimmerProductFrameLayout.setVisibility(View.GONE);
                            shimmerStreamFrameLayout.setVisibility(View.GONE);
                            productList.setVisibility(View.VISIBLE);
                            streamList.setVisibility(View.VISIBLE);
                            shimmerProductFrameLayout.stopShimmer();
                            shimmerStreamFrameLayout.stopShimmer();
                            shimmerLatestNewsFrameLayout.setVisibility(View.GONE);
                            latestNewsConstrainLayout.setVisibility(View.GONE);
                            shimmerLatestNewsFrameLayout.stopShimmer();
                            view.findViewById(R.id.latest_news_title).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String errType) {
                // After the same 2 s delay the news block is hidden, and an alert explains the
                // failure unless the activity is finishing, since a dialog needs a live window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shimmerProductFrameLayout.setVisibility(View.GONE);
                        shimmerStreamFrameLayout.setVisibility(View.GONE);
                        productList.setVisibility(View.VISIBLE);
                        streamList.setVisibility(View.VISIBLE);
                        shimmerProductFrameLayout.stopShimmer();
                        shimmerStreamFrameLayout.stopShimmer();
                        shimmerLatestNewsFrameLayout.setVisibility(View.GONE);
                        latestNewsConstrainLayout.setVisibility(View.GONE);
                        shimmerLatestNewsFrameLayout.stopShimmer();
                        view.findViewById(R.id.latest_news_title).setVisibility(View.GONE);

                        if(!activity.isFinishing()){
                            // An errType of parse_response picks the parse-error message; any
                            // other value, including one that is not a parse error, gets the
                            // connection-error message.
                            Utils.simpleAlert("Error",
                                    (errType.equals("parse_response")) ? activity.getResources().getString(R.string.get_data_error_parse) : activity.getResources().getString(R.string.get_data_error_connection), activity);
                        }
                    }
                }, 2000);
            }
        }).fetchNewsList(true);
    }

    /**
     * Each call parses a fresh list; the TypeToken subclass keeps the generic
     * ArrayList<ProductModel> type that Gson needs at runtime, which a plain class literal would
     * erase.
     */
    private static ArrayList<ProductModel> getProductsList(){
        Gson gson = new Gson();
        return gson.fromJson(productsJson, new TypeToken<ArrayList<ProductModel>>(){}.getType());
    }

    private static ArrayList<ProductModel> getStreamList(){
        Gson gson = new Gson();
        return gson.fromJson(streamJson, new TypeToken<ArrayList<ProductModel>>(){}.getType());
    }

    /**
     * Fills the indie grid from mainApplication.initIndieList. A tap stores the chosen model, and
     * its index as playlist_index, in shared state before opening the indie home with the same
     * index as the position extra; the grid replaces its shimmer after 2 s.
     */
    private void initializeGrid(){
        indieGridAdapter = new IndieGridAdapter(getActivity(), mainApplication.initIndieList);
        indieGrid.setAdapter(indieGridAdapter);
        indieGridAdapter.setOnItemClickListener(new IndieGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IndieModel audioModel, int pos) {
                mainApplication.audioModel = audioModel;
                mainApplication.globalVariable.put("playlist_index", pos);
                Intent intent = new Intent(activity, BeyoungHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", pos);
                activity.startActivity(intent);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerLatestIndie.stopShimmer();
                shimmerLatestIndie.setVisibility(View.GONE);
                indieGrid.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    /**
     * Requests the first indie page through fetchInitialIndie(true, 1); the grid is built only
     * when the shared list has entries, and a failed fetch leaves the views as they are.
     */
    private void initIndieList(){
        new InitHttpBeyoung(activity.getApplicationContext(), activity, new InitHttpBeyoung.InitOnSuccess() {
            @Override
            public void onInitSuccess() {
                if(mainApplication.initIndieList.size() > 0) {
                    initializeGrid();
                }
            }
        }, new InitHttpBeyoung.InitOnFailed() {
            @Override
            public void onInitFailed(String errType) {

            }
        }).fetchInitialIndie(true, 1);
    }

    /**
     * Both lifecycle hooks only defer to Fragment; the host activity is taken from getActivity()
     * in onCreateView instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
