/*
 * Provides a screen for styling a line of text and turning it into a bitmap sticker for the video.
 * Each styling tab opens a bottom panel, and the panels slide in and out through slideVideoUp and
 * slideVideoDown. The sliders, the font grid and the color strip all change the preview tvText
 * directly. The shared fields color, x, y, borderProgress and TAG carry the current choices
 * between callbacks, so choosing a new color re-applies the current shadow offset or border width
 * to whichever property TAG names. On confirmation the preview is rendered into loadpopupVideo's
 * bitmaptext, and after the interstitial closes the activity ends with RESULT_OK.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;

public class ActivityTextEditorVideo extends AppCompatActivity implements View.OnClickListener, HorizontalRecyclerAdapter.AdapterCallback, HorizontalcolorRecyclerAdapter.AdapterCallback, TextWatcher {
    @BindView(R.id.llAddText)
            LinearLayout llVideoAddText;
    @BindView(R.id.llTextColor)
            LinearLayout llVideoTextColor;
    @BindView(R.id.llTextbackground)
            LinearLayout llVideoTextbackground;
    @BindView(R.id.llTextstyle)
            LinearLayout llVideoTextstyle;
    @BindView(R.id.llTextshadow)
            LinearLayout llTextshadow;

    @BindView(R.id.llborder)
            LinearLayout llVideoborder;
    @BindView(R.id.Llcolor)
            LinearLayout LlVideocolor;
    @BindView(R.id.imgdone)
            ImageView imgdone;
    @BindView(R.id.imgdown)
            ImageView imgdown;
    @BindView(R.id.Rltextview)
            RelativeLayout Rltextview;

    @BindView(R.id.tvText)
            CustomVideoTextView tvText;
    @BindView(R.id.RvFontlist)
            RecyclerView RvFontlist;
    @BindView(R.id.Rvcolorlist)
            RecyclerView Rvcolorlist;

    @BindView(R.id.seekbartextsize)
            SeekBar seekbartextsize;
    @BindView(R.id.seekbartextpadding)
    SeekBar seekbartextpadding;
    @BindView(R.id.seekbartextspace)
            SeekBar seekbarVideotextspace;

    @BindView(R.id.borderSeekbar)
            SeekBar borderSeekbar;
    @BindView(R.id.seekBarColorPicker)
            SeekBar seekBarColorPicker;
    @BindView(R.id.seekBarshadowcolor)
            DottedSeekbarVideo seekBarshadowcolor;
    @BindView(R.id.Cardtext)
            CardView Cardtext;
    @BindView(R.id.edttext)
            AutoCompleteTextView edttext;

    /**
     * Tells updateResultData which property a color or alpha change targets: "T_color",
     * "T_bgcolor", "T_shadowcolor" or "T_bcolor". It is set by the last color-panel tab pressed
     * and stays empty until one is pressed, so an early color pick changes nothing.
     */
    public String TAG="";

    /**
     * Holds the current shadow offsets so a new shadow color keeps the position last set by the
     * shadow slider; radius 6 is used for every shadow drawn here.
     */
    int x = 0, y = 0,shadowRadius = 6;
    /**
     * Border stroke width, equal to slider progress divided by ten; the initial 1.5F is what
     * progress 15 would give.
     */
    float borderProgress=1.5F;
    String currenttext="Enter text here";

    /**
     * Base RGB picked from the color strip; setAlpha combines it with the transparency slider
     * value, so the alpha is never stored here.
     */
    private int color = Color.BLACK;
    /**
     * Gradient endpoints painted on the transparency slider track: the picked color fading to
     * white.
     */
    private int[] mColors = new int[]{Color.BLACK, Color.WHITE};
    private AppDetail appDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnameart);
        ButterKnife.bind(this);

        // The app detail must already be loaded in MyApplication, because the banner choice below
        // reads its status flags without a null check.
        appDetail= MyApplication.getInstance().getAppDetail();
        intiVideo();
        LinearLayout addView = findViewById(R.id.LlBanner);

        // Banner choice: both flags "2" hides the strip; only getFacebookadstatus "2" adds
        // googlebanner; only getAdmobadstatus "2" adds banner; otherwise the static
        // ActivityInto.ads_fb_banner flips on each creation, so successive screens alternate the
        // two banner types.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            addView.setVisibility(View.GONE);
        } else {
            if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                addView.setVisibility(View.VISIBLE);
                addView.addView(loadintertialads.getInstance().googlebanner(ActivityTextEditorVideo.this));
            } else {
                if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                    addView.setVisibility(View.VISIBLE);
                    addView.addView(loadintertialads.getInstance().banner(ActivityTextEditorVideo.this));
                } else {
                    addView.setVisibility(View.VISIBLE);
                    if (ActivityInto.ads_fb_banner) {
                        addView.addView(loadintertialads.getInstance().banner(ActivityTextEditorVideo.this));
                        ActivityInto.ads_fb_banner =false;
                    } else {
                        addView.addView(loadintertialads.getInstance().googlebanner(ActivityTextEditorVideo.this));
                        ActivityInto.ads_fb_banner =true;
                    }
                }
            }
        }

    }

    @OnClick(R.id.imgback)
    void callonback() {
        onBackPressed();

    }

    /**
     * Wires the controls to the preview, so it must run after ButterKnife.bind has filled the view
     * fields.
     */
    void intiVideo() {
        try {
            // A missing "text" extra gives null, which falls back to the placeholder the field
            // already held.
            currenttext=getIntent().getStringExtra ("text");
            if(currenttext==null)
                currenttext="Enter text here";

        } catch (Exception e) {
            e.printStackTrace();
        }
        tvText.setText(currenttext);
        loadpopupVideo.getInstance().getvideofont(this);
        imgdown.setOnClickListener(this);
        llVideoTextColor.setOnClickListener(this);
        llVideoTextstyle.setOnClickListener(this);
        llTextshadow.setOnClickListener(this);

        llVideoTextbackground.setOnClickListener(this);
        imgdone.setOnClickListener(this);
        llVideoAddText.setOnClickListener(this);
        llVideoborder.setOnClickListener(this);

        // Drawing cache stays on so settextVideosticker can snapshot the preview later.
        tvText.setDrawingCacheEnabled(true);

        tvText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the preview acts like the Add Text tab and toggles the text-entry card.
                llVideoAddText.performClick ();

            }
        });
        // Dots mark slider positions 9, 19 and 29, near the 10, 20 and 30 boundaries where the
        // shadow direction changes.
        seekBarshadowcolor.setDots(new int[]{9, 19, 29});
        seekBarshadowcolor.setDotsDrawable(R.drawable.seekbar_line);

        seekbartextpadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same value is applied to all four sides, in pixels.
                tvText.setPadding(progress, progress, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekbarVideotextspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Letter spacing is in ems, so each slider step adds a tenth of an em.
                tvText.setLetterSpacing(progress / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbartextsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed as the text size in scaled pixels, so slider position 30
                // gives 30sp.
                tvText.setTextSize(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Maps a single slider onto a diagonal shadow direction. Below 10 the shadow goes up-left,
        // with progress 5 giving x=y=-5; 11 to 19 goes down-left, with 15 giving x=-5, y=5; 21 to
        // 29 goes up-right, with 25 giving x=5, y=-5; above 30 goes down-right, with 35 giving
        // x=y=5. Exactly 10, 20 or 30 centres it at 0,0.
        seekBarshadowcolor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (progress < 10) {
                    y = x = progress - 10;

                    // Each branch resets the text, clears the old shadows and adds one new one, so
                    // shadows never stack up.
                    tvText.setText(tvText.getText().toString());
                    tvText.clearOuterShadows();
                    tvText.addOuterShadow(shadowRadius, x, y, color);
                } else if (progress == 10 || progress == 20 || progress == 30) {
                    y = x = 0;
                    tvText.setText(tvText.getText().toString());
                    tvText.clearOuterShadows();
                    tvText.addOuterShadow(shadowRadius, x, y, color);
                }

                else if (progress < 20 && progress > 10) {

                    x=10-progress;
                    y=progress-10;
                    tvText.setText(tvText.getText().toString());
                    tvText.clearOuterShadows();
                    tvText.addOuterShadow(shadowRadius,x,y,color);

                } else if (progress < 30 && progress > 20) {
                    x=progress-20;
                    y =20-progress;
                     tvText.setText(tvText.getText().toString());
                    tvText.clearOuterShadows();
                    tvText.addOuterShadow(shadowRadius,x,y,color);


                }


                else {
                    y = x = progress - 30;
                    tvText.setText(tvText.getText().toString());
                    tvText.clearOuterShadows();
                    tvText.addOuterShadow(shadowRadius, x, y, color);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        borderSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                                                      boolean fromUser) {

                // Integer progress becomes a tenth-step width, so 15 gives 1.5 and 0 gives 0.
                borderProgress=progress/10.0f;
                if (borderProgress==0) {
                    tvText.setText(tvText.getText().toString());
                    tvText.setStroke(borderProgress, color);
                } else {
                    tvText.setText(tvText.getText().toString());
                    tvText.setStroke(borderProgress, color);
                }


            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


        });
        // Slider position is transparency: 0 gives alpha 255 (opaque), 100 gives 0, and 50 gives
        // 255 - (int)(0.5*255) = 128. The two edge branches give the same values the formula
        // would.
        seekBarColorPicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (progress == 100)
                {
                    setAlpha(0);
                } else if (progress == 0)
                {
                    setAlpha(255);
                } else
                {
                    setAlpha(255 - (int) ((progress / 100.0f) * 255));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }

        });

        // Fonts show in a two-column grid; a tap calls back into onMethodCallback with the adapter
        // position.
        RvFontlist.setLayoutManager(new GridLayoutManager(this, 2));
        RvFontlist.setHasFixedSize (true);
        HorizontalRecyclerAdapter mAdapter = new HorizontalRecyclerAdapter(this, loadpopupVideo.getInstance().getvideofont(this), "Abc");
        RvFontlist.setAdapter(mAdapter);
        Rvcolorlist.setLayoutManager (new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL,false));
        Rvcolorlist.setHasFixedSize (true);
        HorizontalcolorRecyclerAdapter horizontalcolorRecyclerAdapter = new HorizontalcolorRecyclerAdapter (this, loadpopupVideo.COLORS);
        Rvcolorlist.setAdapter(horizontalcolorRecyclerAdapter);
        // Cleared before the watcher is attached, so this reset does not fire onTextChanged and
        // wipe the preview text loaded from the intent.
        edttext.setText("");
        edttext.addTextChangedListener(this);
        // Checks the starting text so the spacing slider is enabled or dimmed before any typing.
        checklang (currenttext);
    }

    /**
     * Position indexes the same font name array the adapter was built from; the typeface is loaded
     * from assets/fonts/ on every tap, with no caching.
     */
    @Override
    public void onMethodCallback(int position) {

        String[] Fonts = loadpopupVideo.getInstance().getvideofont(ActivityTextEditorVideo.this);
        Typeface face = Typeface.createFromAsset(getAssets(),"fonts/" + Fonts[position]);
        tvText.setTypeface(face);
    }

    @Override
    public void onClick(View v)
    {

        // Hides all three sliders in the shared color panel first, so the tab handled below shows
        // only its own slider.
        setseekbarview();
        // A non-color tab slides the color panel away. A color tab hides it at once, so the switch
        // below always slides it up again with the new slider. Pressing a color tab while the
        // panel is open therefore reopens it rather than closing it.
        if(v.getId()!=R.id.llTextColor&&v.getId()!=R.id.llTextbackground&&v.getId()!=R.id.llTextshadow && v.getId()!= R.id.llborder)
        {
            if(LlVideocolor.getVisibility ()==View.VISIBLE)
            {

                slideVideoDown(LlVideocolor);
            }
        }
        else
        {
            if(LlVideocolor.getVisibility ()==View.VISIBLE)
            {
                hideview(LlVideocolor);

            }
        }
        // The font grid and text card are closed before the tab is handled. Because slideVideoDown
        // leaves a view VISIBLE until its animation ends, the matching tab below still sees it as
        // open and closes it, which makes those tabs toggles.
        if(RvFontlist.getVisibility ()==View.VISIBLE)
        {
            slideVideoDown(RvFontlist);
        }
        if(Cardtext.getVisibility ()==View.VISIBLE)
        {
            slideVideoDown (Cardtext);
        }

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        switch (v.getId())
        {
            case R.id.imgdown:
                onBackPressed();
                break;
            case R.id.llTextColor:
                seekBarColorPicker.setVisibility(View.VISIBLE);
                if(LlVideocolor.getVisibility ()!=View.VISIBLE)
                {
                    slideVideoUp(LlVideocolor);
                }
                else
                {
                    slideVideoDown (LlVideocolor);
                }
                TAG="T_color";
                break;
            case R.id.llTextbackground:
                seekBarColorPicker.setVisibility(View.VISIBLE);
                if(LlVideocolor.getVisibility ()!=View.VISIBLE)
                {
                    slideVideoUp(LlVideocolor);
                }
                else
                {
                    slideVideoDown (LlVideocolor);
                }
                TAG="T_bgcolor";
                break;
            case R.id.llborder:
                borderSeekbar.setVisibility(View.VISIBLE);
                if(LlVideocolor.getVisibility ()!=View.VISIBLE)
                {
                    slideVideoUp(LlVideocolor);
                }
                else
                {
                    slideVideoDown (LlVideocolor);
                }
                TAG="T_bcolor";
                break;
            case R.id.llTextstyle:
                if(RvFontlist.getVisibility ()!=View.VISIBLE)
                {

                    slideVideoUp(RvFontlist);
                }
                else
                {
                    slideVideoDown(RvFontlist);
                }
                break;
            case R.id.llAddText:
                tvText.setVisibility(View.VISIBLE);
                // The edit field is made focusable before the card opens, so the user can type
                // into it.
                edttext.setFocusable(true);
                if(Cardtext.getVisibility ()!=View.VISIBLE)
                {

                    slideVideoUp (Cardtext);
                }
                else
                {
                    slideVideoDown(Cardtext);
                }
                break;

            case R.id.llTextshadow:
                seekBarshadowcolor.setVisibility(View.VISIBLE);
                if(LlVideocolor.getVisibility ()!=View.VISIBLE)
                {
                    slideVideoUp(LlVideocolor);
                }
                else
                {
                    slideVideoDown (LlVideocolor);
                }
                TAG="T_shadowcolor";
                break;
            case R.id.imgdone:


                // Asks for confirmation before the preview is turned into a sticker; only YES goes
                // on to settextVideosticker.
                AlertDialog.Builder builder = new AlertDialog.Builder (this);
                builder.setMessage ("Are you sure want to add this name ?");
                builder.setPositiveButton ("YES", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        settextVideosticker();

                    }
                });
                builder.setNegativeButton ("NO", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show ();
                break;

            default:
                break;
        }
    }

    /**
     * Chains two panels: the first slides down and, only when that animation ends, is set GONE and
     * the second slides up, so the two never animate at the same time.
     */
    public void slideUpdown(final View hideview, final View showview) {
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        hideview.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideview.setVisibility(View.GONE);

                Animation animations = AnimationUtils.loadAnimation(ActivityTextEditorVideo.this, R.anim.bottom_up);
                showview.startAnimation(animations);
                showview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * The view is made VISIBLE before animating so the slide-in is drawn. The down arrow appears
     * only once the slide finishes.
     */
    public void slideVideoUp(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                imgdown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * The down arrow is hidden at once, but the panel stays VISIBLE until the slide-out ends.
     * Visibility checks made during the animation still see it as open.
     */
    public void slideVideoDown(final View view) {
        imgdown.setVisibility(View.GONE);

        Animation slide = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        view.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

    }

    @Override
    public void onBackPressed() {
        imgdown.setVisibility(View.GONE);
        // Hides the soft keyboard first so it does not stay over the panels while they close.
        dismissKeyboard ();
        if(LlVideocolor.getVisibility ()==LlVideocolor.VISIBLE)
        {

            slideVideoDown(LlVideocolor);
        }
        else if(Cardtext.getVisibility ()==Cardtext.VISIBLE)
        {
            slideVideoDown(Cardtext);
        }
        else if(RvFontlist.getVisibility ()==RvFontlist.VISIBLE)
        {
            slideVideoDown(RvFontlist);
        }
        else
            {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Leave this page ?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Assumes the progress drawable is a LayerDrawable whose first layer is a GradientDrawable;
     * any other drawable makes these casts throw. Resetting the drawable makes the track show the
     * new colors.
     */
    private void setGradients() {
        LayerDrawable layerDrawable = (LayerDrawable) seekBarColorPicker.getProgressDrawable();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
        gradientDrawable.setColors(mColors);
        seekBarColorPicker.setProgressDrawable(layerDrawable);
    }

    private void setAlpha(int alpha) {
        // Keeps the picked RGB and swaps in only the alpha, so moving the slider never changes the
        // hue.
        updateResultData(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * Applies the color to whichever property TAG names; with no match, including an empty TAG,
     * nothing changes. The shadow and border branches reuse the stored x, y and borderProgress so
     * that only the color changes.
     */
    private void updateResultData(int color) {

        if (TAG.equals("T_color"))
        {
            tvText.invalidate();
            // Removes any shader on the paint first, because a shader would be drawn instead of
            // the plain text color.
            tvText.getPaint().setShader(null);
            tvText.setTextColor(color);
        } else if(TAG.equals("T_bgcolor"))
        {

            tvText.setBackgroundColor(color);

        }
        else if(TAG.equals("T_shadowcolor"))
        {
            tvText.setText(tvText.getText().toString());
            tvText.clearOuterShadows();
            tvText.addOuterShadow(shadowRadius,x,y,color);
        }
        else if(TAG.equals("T_bcolor"))
        {


            tvText.setText(tvText.getText().toString());

                tvText.setStroke(borderProgress, color);

        }
    }

    @Override
    public void oncolorCallback(int position)
    {
        // The pick becomes both the base color and the bright end of the slider gradient. The
        // slider is then reset to 0 (opaque); if it was elsewhere, that reset also fires its
        // listener, which applies the color once more through setAlpha(255).
        color=loadpopupVideo.COLORS[position];
        mColors[0]=loadpopupVideo.COLORS[position];
        seekBarColorPicker.setProgress(0);
        updateResultData(mColors[0]);
        setGradients();
    }

    void hideview(View hideview) {
        hideview.setVisibility(View.GONE);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Mirrors every edit into the preview as plain text, then re-checks the script so the spacing
     * slider follows the current text. An empty field leaves the preview empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try {
            if(s.toString().length()==0)
            {
                tvText.setText(String.valueOf(s));

            }

            else
            {
                tvText.setText(String.valueOf(s));
            }
            checklang(s);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Any character outside the Basic Latin block disables and dims the letter-spacing slider to
     * 40% opacity. For example, "Héllo" fails on é, while "Hello" or an empty string leaves the
     * slider enabled. The loop stops at the first non-Basic-Latin character.
     */
    void checklang(CharSequence value)
{
    boolean isEnglishCharSequence = true;
    for (char c : value.toString().toCharArray()) {
        Character.UnicodeBlock charBlock = Character.UnicodeBlock.of(c);
        if (charBlock != Character.UnicodeBlock.BASIC_LATIN) {
            isEnglishCharSequence = false;
            break;
        }
    }

    if (!isEnglishCharSequence) {
        // Not English
        seekbarVideotextspace.setEnabled(false);
        seekbarVideotextspace.setAlpha(.4f);
    }
    else {

        seekbarVideotextspace.setEnabled(true);
        seekbarVideotextspace.setAlpha(1);
    }

}

    /**
     * Called at the start of every tab click so that the color panel shows at most one slider.
     */
    public void setseekbarview()
    {
        seekBarColorPicker.setVisibility(View.GONE);
        seekBarshadowcolor.setVisibility(View.GONE);
        borderSeekbar.setVisibility(View.GONE);

    }

    /**
     * Blank or whitespace-only text shows a toast and keeps the screen open. Otherwise the
     * preview's drawing cache is copied into the shared loadpopupVideo bitmaptext, replacing any
     * earlier sticker. An out-of-memory error or other failure is only logged, and the activity
     * stays open.
     */
    void settextVideosticker() {
        try {
            if (tvText.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "Please Add Text", Toast.LENGTH_LONG).show();
            } else {
                tvText.setDrawingCacheEnabled(true);
                if (loadpopupVideo.getInstance().bitmaptext != null) {
                    loadpopupVideo.getInstance().bitmaptext = null;
                }
                loadpopupVideo.getInstance().bitmaptext = Bitmap.createBitmap(tvText.getDrawingCache());
                // The activity finishes only from onAdDismiss, so the result depends on that
                // callback being called. The returned intent carries no extras, and the image is
                // passed only through bitmaptext.
                IntAdManager.getInstance().showInterstitialAds(ActivityTextEditorVideo.this, new IntAdManager.AdCallBack()
                {
                    @Override
                    public void onAdDismiss() {
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });

            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the edit field's window token, and hiding the keyboard when it is not shown does
     * nothing. Any failure, such as a null service, is caught and logged.
     */
    public void dismissKeyboard() {
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edttext.getWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
