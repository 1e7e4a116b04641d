/*
 * Lists the finished videos in the app's external output folder and lets the user play them or
 * delete several at once. fetchDownloadedVideosList collects video files larger than 1 KB into
 * downloadedVideos. It builds a copy with null ad slots mixed in and gives that copy to
 * AdapterMyCreation in a two-column staggered grid. A tap plays a video. A long press starts an
 * action mode in which taps toggle paths in downloadedVideos_multiselect and the delete menu item
 * removes the selected files. Once selection starts, refreshAdapter points the adapter at
 * downloadedVideos, so the ad slots stop showing. A RESULT_OK result for request code
 * DELETED_VIDEO reloads the list.
 */
package com.zalrera.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalrera.videomaker.Adapter.AdapterMyCreation;
import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.Utils;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.ViewCustom.ViewRecyclerItemClickListener;
import com.zalrera.videomaker.ViewCustom.ViewVideoThemeItemDecoration;

import java.io.File;
import java.util.ArrayList;

public class ActivityMyVideo extends BaseActivity {
    /**
     * In the code shown it only has its pending callbacks cleared in onDestroy.
     */
    Handler adHandler = new Handler();

    RecyclerView myCreationRecyclerView;
    RelativeLayout videoErrorView;
ImageView ImgMenu,imgShare;

    AdapterMyCreation myCreationAdapter;


    /**
     * Request code; a result with this code and RESULT_OK triggers a reload.
     */
    public static int DELETED_VIDEO = 12;
    ArrayList<String> downloadedVideos = new ArrayList<>();
    /**
     * Same paths as downloadedVideos with null ad slots mixed in. The adapter starts on this list.
     */
    ArrayList<String> downloadedVideos_ad = new ArrayList<>();
    /**
     * The adapter holds this list by reference. onDestroyActionMode replaces the field with a new
     * list, and refreshAdapter hands that new list to the adapter.
     */
    ArrayList<String> downloadedVideos_multiselect = new ArrayList<>();

    boolean isMultiSelect=false;
    CardView createll;
 RelativeLayout top_ll;
    ActionMode mActionMode;
    Menu context_menu;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        myCreationRecyclerView = findViewById(R.id.rv_video_list);
        videoErrorView = findViewById(R.id.rv_no_video_view);
        ImgMenu=findViewById(R.id.ImgMenu);
         imgShare=findViewById(R.id.imgShare);
        top_ll=findViewById(R.id.top_ll);
        createll=findViewById(R.id.createll);

        createll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK empties the back stack, so the theme screen becomes the
                // root; finish also closes this screen.
                startActivity(new Intent(ActivityMyVideo.this, ActivityTheme.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
     ImgMenu.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             onBackPressed();
         }
     });

        fetchDownloadedVideosList();
    }


    /**
     * Rebuilds both lists from disk on every call; the selection list is left untouched.
     */
    void fetchDownloadedVideosList() {
        try {
            downloadedVideos.clear();
            downloadedVideos_ad.clear();

            File files = new File(Utils.getExternalDirectoryPath(this));
            // listFiles returns null when the folder does not exist; the loop then throws, and the
            // catch shows the empty view.
            File list[] = files.listFiles();
            for (File file : list) {
                // Only paths that Utils.isVideoFile accepts and files larger than 1024 bytes are
                // listed.
                if (Utils.isVideoFile(file.getPath()) && (file.length() > 1024)) {
                    downloadedVideos.add(file.getPath());
                }
            }

            if (downloadedVideos.size() == 0) {
                videoErrorView.setVisibility(View.VISIBLE);
                myCreationRecyclerView.setVisibility(View.GONE);
            } else {
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // Reverse layout lays items out from the end of the grid rather than the start.
                mLayoutManager.setReverseLayout(true);
                myCreationRecyclerView.setLayoutManager(mLayoutManager);

                // A null entry before every fourth video marks an ad slot
                for(int j=0;j<downloadedVideos.size();j++){
                    // Example: 6 videos give null, v0, v1, v2, v3, null, v4, v5, so 8 adapter
                    // entries.
                    if(j%4 == 0) {
                        downloadedVideos_ad.add(null);
                    }
                    downloadedVideos_ad.add(downloadedVideos.get(j));
                }

                myCreationAdapter = new AdapterMyCreation(this, downloadedVideos_ad,downloadedVideos_multiselect);
                myCreationRecyclerView.setAdapter(myCreationAdapter);
                // A reload keeps the spacing and the click listener added by the first load.
                if (myCreationRecyclerView.getItemDecorationCount() == 0) {
                myCreationRecyclerView.addItemDecoration(new ViewVideoThemeItemDecoration(this, 8));

                myCreationRecyclerView.addOnItemTouchListener(new ViewRecyclerItemClickListener(ActivityMyVideo.this, myCreationRecyclerView, new ViewRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        // i indexes the adapter's current list; a null entry is an ad cell.
                        String path = myCreationAdapter.videosList.get(i);
                        if (path != null) {
                        if(!isMultiSelect) {
                            // The first argument is null because a saved video has no theme
                            // object.
                            checkAndOpenVideoPlayerActivity(null, path);
                        } else {
                            // Converts the adapter path to its index in downloadedVideos, because
                            // multi_select indexes that list rather than the ad-mixed one.
                            multi_select(downloadedVideos.indexOf(path));
                        }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int i) {
                        // A long press on a video starts the multi-select delete mode.
                        if (myCreationAdapter.videosList.get(i) != null && !isMultiSelect) {
                            mActionMode = startActionMode(mActionModeCallback);
                            // Selection mode is on only if the system actually started the action
                            // mode.
                            isMultiSelect = mActionMode != null;
                            multi_select(downloadedVideos.indexOf(myCreationAdapter.videosList.get(i)));
                        }
                    }
                }));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error view appears only if no video had been collected before the exception.
            if (downloadedVideos.size() == 0) {
                videoErrorView.setVisibility(View.VISIBLE);
                myCreationRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the video at index pos of downloadedVideos in the selection and updates the title
     * count. Example: tapping the same video twice adds it and then removes it, leaving "0
     * Videos". It does nothing when no action mode is active.
     */
    public void multi_select(int pos) {
        if (mActionMode != null) {
            top_ll.setVisibility(View.GONE);
            if (downloadedVideos_multiselect.contains(downloadedVideos.get(pos))) {
                downloadedVideos_multiselect.remove(downloadedVideos.get(pos));
            } else {
                downloadedVideos_multiselect.add(downloadedVideos.get(pos));
            }
            if (downloadedVideos_multiselect.size() > 0) {
                mActionMode.setTitle("" + downloadedVideos_multiselect.size() + " Videos");

            } else {
                mActionMode.setTitle("0 Videos");
            }
            refreshAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == DELETED_VIDEO) {
            fetchDownloadedVideosList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending posts so none run after the activity is gone.
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the top bar while the action mode is active. It points the adapter at the current
     * selection list and at downloadedVideos without ad nulls, so from the first call on the grid
     * shows no ad slots.
     */
    public void refreshAdapter() {

        if (mActionMode == null) {
            top_ll.setVisibility(View.VISIBLE);

        } else {
            top_ll.setVisibility(View.GONE);

        }

        myCreationAdapter.selected_videolist = downloadedVideos_multiselect;
        myCreationAdapter.videosList = downloadedVideos;
        myCreationAdapter.notifyDataSetChanged();
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            // Keeps the inflated menu in context_menu.
            context_menu = menu;

            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {

                case R.id.action_delete:

                    // With an empty selection no dialog opens, but the click is still reported as
                    // handled.
                    if (downloadedVideos_multiselect.size() > 0) {

                        final Dialog dialog = new Dialog(ActivityMyVideo.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_delete);
                        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
                        Button bt_yes = dialog.findViewById(R.id.bt_yes);
                        bt_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        bt_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter's videosList is the same object as downloadedVideos
                                // after refreshAdapter, so removing a path here also drops it from
                                // downloadedVideos. Each file is deleted only if it still exists.
                                for (int i = 0; i < downloadedVideos_multiselect.size(); i++) {
                                    myCreationAdapter.videosList.remove(downloadedVideos_multiselect.get(i));
                                    File file = new File(downloadedVideos_multiselect.get(i));
                                    if (file.exists()) {
                                        file.delete();
                                        myCreationAdapter.videosList.remove(downloadedVideos_multiselect.get(i));


                                    }
                                }

                                dialog.dismiss();
                                // The count shown is the size of the selection, not a count of
                                // files actually deleted.
                                Toast.makeText(getApplicationContext(), downloadedVideos_multiselect.size() + " Video Deleted Successfully", Toast.LENGTH_SHORT).show();
                                if (mActionMode != null) {
                                    // Finishing the action mode calls onDestroyActionMode, which
                                    // clears the selection and refreshes the grid.
                                    mActionMode.finish();
                                    top_ll.setVisibility(View.VISIBLE);
                                }
                            }

                        });
                        dialog.show();

                    }

                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // A fresh list is used instead of clearing the old one; refreshAdapter then gives it
            // to the adapter.
            mActionMode = null;
            isMultiSelect=false;
            downloadedVideos_multiselect = new ArrayList<>();

            refreshAdapter();
            top_ll.setVisibility(View.VISIBLE);

        }
    };

}
