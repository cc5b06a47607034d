/*
 * Builds the custom-artwork request screen and hands the finished request to ArtListActivity as a
 * CustomizeBean. The user writes the content, picks type, subject, style and space tiles, sets a
 * price range and dimensions, and attaches up to maxImageCount photos. Tag data comes from
 * MyApplication.apiClient: loadArtTags(0) fills the types, selects the first one and calls itself
 * with that id to fill subjects and styles, while loadCustomizeData fills the content hint tags,
 * spaces and header image. The four inner adapters draw their grids from activity fields (selected
 * ids and names, expanded flags, item sizes from initData), so click handlers change those fields
 * and then call notifyDataSetChanged. Photos pass through the TakePhoto proxy to takeSuccess, are
 * uploaded, and are then appended to selectedImages.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.b.TakePhotoOptions;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.CustomizeBean;
import com.evronia.app.bean.Home_bean;
import com.evronia.app.dialog.ActionSheet;
import com.evronia.app.dialog.CustomAlertDialog;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.BackActionTitleViwe2;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyGridView;
import com.evronia.app.view.MyScrollView;
import com.jaygoo.widget.RangeSeekBar;
import com.statusbar.util.StatusBarHelper;

import io.swagger.client.model.InlineResponse2002;
import io.swagger.client.model.InlineResponse2002ArtTags;
import io.swagger.client.model.InlineResponse20031;
import io.swagger.client.model.InlineResponse20032;
import io.swagger.client.model.InlineResponse2003Spaces;
import io.swagger.client.model.InlineResponse2003Styles;
import io.swagger.client.model.InlineResponse2003Tags;
import io.swagger.client.model.UploadImageVO;
import io.swagger.client.model.UploadImageVOData;
import io.swagger.client.model.UserArtClipArtistVO;
import io.swagger.client.model.UserVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own scroll listener so the title bar can fade in, as the TakePhoto result listener
 * for picked or captured images, and as the InvokeListener that checks permissions before
 * TakePhoto runs.
 */
public class CustomizedActivty extends StepActivity implements View.OnClickListener,
        com.bananalab.takephoto_library.app.TakePhoto.TakeResultListener,
        com.bananalab.takephoto_library.c.InvokeListener,
        MyScrollView.ScrollListener {

    /**
     * Proxy built in onCreate or lazily in getTakePhoto. configureTakePhoto reads this field
     * directly, so it may only run after onCreate has assigned it.
     */
    private com.bananalab.takephoto_library.app.TakePhoto takePhoto;

    /**
     * Holds the TakePhoto call that invoke() put on hold with a WAIT permission result, so
     * onRequestPermissionsResult can pass it back to PermissionManager and resume it.
     */
    private com.bananalab.takephoto_library.b.InvokeParam pendingRequest;

    /**
     * Header image height in pixels, set in initData. onSelectClick uses it as the scroll distance
     * over which the white title bar fades in.
     */
    private int imageHeight;

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.titleview2)
    BackActionTitleViwe2 secondTitleView;

    @ViewInject(R.id.submit_btn)
    TextView submitButton;
    /**
     * initViews adds the inflated form into this scroll view, and initData registers the activity
     * as its scroll listener.
     */
    @ViewInject(R.id.mRootView)
    MyScrollView rootScrollView;
    private TagLayout contentTagLayout;
    private TextView priceText;
    private RangeSeekBar priceSeekBar;

    /**
     * Shared with ImageGridAdapter, which draws from it directly. It is created in initListeners,
     * so it stays null if that method returns early while offline; submit allows for null.
     */
    List<Home_bean> selectedImages;
    MyGridView customizedGridView;
    /**
     * Square tile size for the type and subject grids, in pixels, computed in initData and read by
     * both image adapters in getView.
     */
    private int artImageSize;
    /**
     * Width for each style and space text tile, roughly a third of the usable screen width.
     */
    private int styleItemWidth;

    private ArtTypeAdapter artTypeAdapter;
    private MaterialTagAdapter materialAdapter;
    private StyleTextAdapter styleAdapter;
    private SpaceTextAdapter spaceAdapter;

    MyGridView typeGridView, materialGridView, styleGridView, spaceGridView;

    EditText contentEdit;
    EditText usageEdit;
    EditText horizontalLengthEdit;
    EditText verticalLengthEdit;
    ImageGridAdapter imageAdapter;
    ImageView bgImage;
    List<InlineResponse2002ArtTags> typeTagList;
    List<InlineResponse2002ArtTags> materialTagList;
    String content;
    /**
     * type and selectedTypeId are always assigned and cleared together, and so are material and
     * selectedMaterialId. A non-null name therefore implies a non-null id when submit runs.
     */
    String type;
    String material;
    String imagesText;
    String urlsText;

    int artistId;
    //艺术家
    List<UserVO> artists = new ArrayList<>();

    CustomAlertDialog tipDialog;


    /**
     * A null id in a tile's tag marks the "more"/"collapse" placeholder; the grid click handlers
     * use it to tell that tile apart from real tags.
     */
    private Integer selectedTypeId, selectedMaterialId;
    /**
     * Passed to ImageGridAdapter and checked in onAdd, so the add action is ignored once this many
     * images are attached.
     */
    int maxImageCount = 5;
    /**
     * Value sent with the request when the slider has never moved; onRangeChanged replaces it with
     * trimmed labels from priceLabels.
     */
    String priceRange = "0-不限";
    //用途
    List<String> useWays = new ArrayList<>();

    //备选数据
    private List<InlineResponse2002ArtTags> allTypeTags = new ArrayList<>(), shownTypeTags = new ArrayList<>(),
            allMaterialTags = new ArrayList<>(), shownMaterialTags = new ArrayList<>();
    /**
     * 展开状态
     */
    private boolean typeExpanded = false, materialExpanded = false;

    /**
     * Loaded from R.array.cusArray in initViews and indexed by slider positions 0 through 5, so
     * the array needs at least six entries.
     */
    private String[] priceLabels = null;

    /**
     * Full lists from the server and the shortened lists shown first. A shortened list holds at
     * most five names plus a "…" entry that expands to the full list when tapped.
     */
    private List<String> styleNames = new ArrayList<>(), spaceNames = new ArrayList<>();
    private List<String> shownStyleNames = new ArrayList<>(), shownSpaceNames = new ArrayList<>();

    /**
     * Every content hint tag received. The tag layout first shows only seven of them and swaps in
     * this whole list when the padded ellipsis tag is tapped.
     */
    private List<String> tagNames = new ArrayList<>();

    /**
     * Required by submit; toggled by tapping a style tile and reset to null each time a new
     * subject list loads.
     */
    private String selectedStyle = null;

    /**
     * Optional: submit passes it on even when null.
     */
    private String selectedSpace = null;




    String artistName;
    String artistAddress;

    /**
     * Checks network, content, type, subject and style in that order and stops with a toast at the
     * first one that fails. It then packs every field into a CustomizeBean and opens
     * ArtListActivity with it under the "data" extra.
     */
    private void submit() {

        if (!NetworkInputUtils.isNetworkAvailable(CustomizedActivty.this)) {
            showToastSafe("网络出错，请稍后再试");
            return;
        }

        content = contentEdit.getText().toString();

        if (content == null || content.isEmpty()) {
            showToastSafe("请输入您要定制的内容");
            return;
        }

        if (type == null || type.isEmpty()) {
            showToastSafe("请选择您要定制的类型");
            return;
        }

        if (material == null || material.isEmpty()) {
            showToastSafe("请选择您要定制的题材");
            return;
        }

        if (selectedStyle == null || selectedStyle.isEmpty()) {
            showToastSafe("请选择定制风格");
            return;
        }

        // Attached images are optional. With none, both joined strings are empty instead of null.
        if (selectedImages == null || selectedImages.isEmpty()) {
            imagesText = "";
            urlsText = "";
        } else {
            // Joins titles and urls with commas and then drops the trailing comma; for titles a
            // and b the builder holds "a,b," and the substring yields "a,b". This branch runs only
            // for a non-empty list, so the length is at least 1.
            StringBuilder images = new StringBuilder();
            StringBuilder urls = new StringBuilder();
            for (Home_bean homeBean : selectedImages) {
                images.append(homeBean.getTitle() + ",");
                urls.append(homeBean.getUrl() + ",");
            }

            imagesText = images.toString().substring(0, images.toString().length() - 1);
            urlsText = urls.toString().substring(0, urls.toString().length() - 1);
        }

        CustomizeBean customizeBean = new CustomizeBean();

        /**
         * 内容描述
         */
        customizeBean.setArtContent(content);
        /**
         * 图片
         */
        customizeBean.setImages(imagesText);
        /**
         *图片路径
         */
        customizeBean.setUrls(urlsText);
        /**
         * 类型
         */
        customizeBean.setLeixing(type);

        /**
         * 题材
         */
        customizeBean.setTicai(material);

        customizeBean.setOrtherContent("");
        customizeBean.setPrice(priceRange);

        // Concatenation turns the Integer ids into text. The earlier type and subject checks mean
        // these ids are set here, because the ids and names change together.
        customizeBean.setLeixingId(selectedTypeId + "");
        customizeBean.setTicaiId(selectedMaterialId + "");

        // Dimensions and usage are sent as typed, including empty text; nothing here validates
        // them.
        customizeBean.setChuizhiLength(verticalLengthEdit.getText().toString());
        customizeBean.setShuipingLength(horizontalLengthEdit.getText().toString());

        customizeBean.setYongtu(usageEdit.getText().toString());

        customizeBean.setSpacesName(selectedSpace);
        customizeBean.setStylesName(selectedStyle);

        Intent intent = new Intent();
        intent.putExtra("data", customizeBean);
        intent.setClass(this, ArtListActivity.class);
        this.startActivity(intent);
    }


    /**
     * Maps scroll offset dy to title bar opacity over the header image. With imageHeight 576 and
     * dy 86, percent is about 0.15, which is below 0.2, so the white bar stays gone and the second
     * bar's back button shows. At dy 288, percent is 0.5, so the bar is visible at half alpha.
     * Once dy reaches imageHeight the bar is fully opaque.
     */
    @Override
    public void onSelectClick(int dy) {
        if (dy < imageHeight) {
            float percent = ((float) dy) / imageHeight;
            if (percent < 0.2) {
                titleView.setVisibility(View.GONE);
                secondTitleView.showBackButton();
            } else {
                titleView.setVisibility(View.VISIBLE);
                secondTitleView.hideBackButton();
            }
            titleView.setAlpha(percent);
        } else {
            titleView.setVisibility(View.VISIBLE);
            secondTitleView.hideBackButton();
            titleView.setAlpha(1);
        }
    }


    /**
     * Shared end step for both tip dialog buttons: bails out with a toast when offline, logs the
     * current request fields, and shows the loading indicator.
     */
    private void saveUserInfo() {

        if (!NetworkInputUtils.isNetworkAvailable(CustomizedActivty.this)) {
            showToastSafe("网络出错，请稍后再试");
            return;
        }

        LogUtil.log("content", content);
        LogUtil.log("type", type);
        LogUtil.log("ticai", material);
        LogUtil.log("artistId", artistId + "");
        LogUtil.log("price", priceRange);
        LogUtil.log("name", artistName);
        LogUtil.log("address", artistAddress);

        showLoading();
    }



    /**
     * Skipping the base class status bar padding lets the header image reach the top of the
     * screen; initData instead pushes both title bars down by the status bar height.
     */
    @Override
    protected int tryInitInflater() {
        setSkipStatusBarPadding(true);
        return R.layout.customized_activty;
    }

    /**
     * Creates the TakePhoto proxy before anything calls configureTakePhoto, which dereferences
     * takePhoto without a null check, and lets it restore state from savedInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (takePhoto == null)
            takePhoto = (com.bananalab.takephoto_library.app.TakePhoto)
                    com.bananalab.takephoto_library.c.TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        takePhoto.onCreate(savedInstanceState);

        //图片取回文件
        File file = new File(Environment.getExternalStorageDirectory(), "/artstudio/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        photoUri = Uri.fromFile(file);

        typeTagList = new ArrayList<>();
        materialTagList = new ArrayList<>();
        configureTakePhoto();
    }

    /**
     * With tagLevel 0 the response fills the type grid; any other value is treated as a type id,
     * and the response replaces the subject grid and the style list. Each successful type load
     * selects the first type and chains a second call for its subjects. Responses with a non-200
     * code and network errors change nothing.
     */
    private void loadArtTags(final Integer tagLevel) {
        MyApplication.apiClient.getArtTags(tagLevel, new Response.Listener() {
            @Override
            public void onResponse(Object o) {

                InlineResponse2002 body = (InlineResponse2002) o;
                onArtTagsLoaded(body);
            }

            public void onArtTagsLoaded(InlineResponse2002 body) {
                Integer code = body.getCode();
                // The callbacks below use artTypeAdapter, materialAdapter and styleAdapter, which
                // initListeners creates after it starts this request, so they must exist before
                // any response is handled.
                if (code.intValue() == 200) {
                    List<InlineResponse2002ArtTags> tags = body.getArtTags();
                    if (tagLevel == 0) {
                        allTypeTags = tags;
                        // Longer lists show only the first four tags plus a placeholder tile. The
                        // placeholder has no id and no image, which makes the adapter draw it as
                        // the expand arrow and the click handler treat it as a toggle. For 6 types
                        // the grid holds 5 tiles, and all 6 stay in allTypeTags.
                        if (tags.size() > 4) {
                            //取前4个
                            for (int i = 0; i < 4; i++) {
                                artTypeAdapter.add(tags.get(i));
                                shownTypeTags.add(tags.get(i));
                            }
                            InlineResponse2002ArtTags more = new InlineResponse2002ArtTags();
                            more.setTagName("更多");
                            artTypeAdapter.add(more);
                        } else {
                            artTypeAdapter.addAll(tags);
                        }
                        // Selects the first type by default and immediately loads its subjects, so
                        // the subject and style grids fill without a tap.
                        if (tags.size() > 0) {
                            selectedTypeId = tags.get(0).getId();
                            type = tags.get(0).getTagName();
                            //加载其下所有题材
                            loadArtTags(selectedTypeId);
                        }
                        artTypeAdapter.notifyDataSetChanged();
                    } else {
                        // Unlike the type branch, this branch clears the old subject tiles and the
                        // shortened list first, because it runs again every time a different type
                        // is chosen.
                        allMaterialTags = tags;
                        shownMaterialTags.clear();
                        materialAdapter.clear();
                        if (tags.size() > 4) {
                            //取前4个
                            for (int i = 0; i < 4; i++) {
                                materialAdapter.add(tags.get(i));
                                shownMaterialTags.add(tags.get(i));
                            }
                            InlineResponse2002ArtTags more = new InlineResponse2002ArtTags();
                            more.setTagName("更多");
                            materialAdapter.add(more);
                        } else {
                            materialAdapter.addAll(tags);
                        }
                        // An empty subject list clears the selection, so submit will stop at the
                        // subject check until another type with subjects is picked.
                        if (tags.size() > 0) {
                            selectedMaterialId = tags.get(0).getId();
                            material = tags.get(0).getTagName();
                        } else {
                            selectedMaterialId = null;
                            material = null;
                        }

                        materialAdapter.notifyDataSetChanged();

                        styleNames.clear();
                        shownStyleNames.clear();
                        styleAdapter.clear();
                        // The style list depends on the chosen type, so any earlier style choice
                        // is dropped and the user must pick again.
                        selectedStyle = null;
                        List<InlineResponse2003Styles> styles = body.getStyles();
                        for (int i = 0; i < styles.size(); i++) {
                            styleNames.add(styles.get(i).getStyleName());
                        }
                        // Same shortening rule as spaces: with 8 styles the grid shows 5 names
                        // plus "…", while styleNames keeps all 8 for expansion.
                        if (styles.size() > 5) {
                            for (int i = 0; i < 5; i++) {
                                shownStyleNames.add(styles.get(i).getStyleName());
                            }
                            shownStyleNames.add("…");
                        } else {
                            for (int i = 0; i < styles.size(); i++) {
                                shownStyleNames.add(styles.get(i).getStyleName());
                            }
                        }

                        styleAdapter.addAll(shownStyleNames);
                        styleAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * 加载用途
     */
    private void loadUseWays() {
        // Appends the usage suggestions from a 200 response to useWays. Repeated calls would keep
        // appending, and failures are ignored.
        MyApplication.apiClient.getUseWay(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                InlineResponse20031 bs = (InlineResponse20031) o;
                onUseWaysLoaded(bs);
            }

            public void onUseWaysLoaded(InlineResponse20031 bs) {
                Integer code = bs.getCode();

                if (code.intValue() == 200) {
                    useWays.addAll(bs.getUserWay());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }


    /**
     * Inflates the form into the scroll view, looks up its widgets and sets up the price slider
     * and the tip dialog.
     */
    @Override
    protected void initViews() {
        View customizedView = LayoutInflater.from(this).inflate(R.layout.customized_scrollview, null);

        rootScrollView.addView(customizedView);

        customizedGridView = (MyGridView) customizedView.findViewById(R.id.customized_gridview);
        typeGridView = (MyGridView) customizedView.findViewById(R.id.choice_leixing);
        materialGridView = (MyGridView) customizedView.findViewById(R.id.choice_ticai);
        contentEdit = (EditText) customizedView.findViewById(R.id.edit_content);
        usageEdit = (EditText) customizedView.findViewById(R.id.yongtu);
        horizontalLengthEdit = (EditText) customizedView.findViewById(R.id.shuiping_et);
        verticalLengthEdit = (EditText) customizedView.findViewById(R.id.chuizhi_et);
        usageEdit = (EditText) customizedView.findViewById(R.id.yongtu);
        contentTagLayout = (TagLayout) customizedView.findViewById(R.id.edit_content_tag);
        priceText = (TextView) customizedView.findViewById(R.id.edit_price);
        priceSeekBar = (RangeSeekBar) customizedView.findViewById(R.id.seekbar);
        styleGridView = (MyGridView) customizedView.findViewById(R.id.style_tag);
        spaceGridView = (MyGridView) customizedView.findViewById(R.id.space_tag);
        bgImage = (ImageView) customizedView.findViewById(R.id.bg_image);

        priceLabels = getResources().getStringArray(R.array.cusArray);

        // The slider runs from 0 to 5 in steps of 1, so min and max are always whole indexes into
        // priceLabels. It starts at the full range 0 to 5.
        priceSeekBar.setRange(0F, 5F, 1F);

        priceSeekBar.setValue(0F, 5F);
        int min = (int) priceSeekBar.getMinProgress();
        int max = (int) priceSeekBar.getMaxProgress();

        priceText.setText(priceLabels[min] + "-" + priceLabels[max]);

        priceSeekBar.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                // Casting truncates the float positions. The step of 1 keeps them whole, so an
                // index never falls between two labels.
                String minStr = priceLabels[(int) min];
                String maxStr = priceLabels[(int) max];

                priceText.setText(minStr + "-" + maxStr);
                // The shown text keeps the full labels, but the submitted range drops the first
                // character of each label. Every label must therefore be at least one character
                // long, or substring(1) throws.
                priceRange = minStr.substring(1) + "-" + maxStr.substring(1);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Created here so initState can attach its listener; initViews must have run before
        // initState.
        tipDialog = new CustomAlertDialog(this);


    }

    /**
     * Sets up both title bars over the header image and derives the pixel sizes that the adapters
     * and the scroll fade depend on.
     */
    @Override
    protected void initData() {


        titleView.setTitle("私人定制");

        // From KitKat on, the layout draws under the status bar (see tryInitInflater), so both
        // title bars get a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = titleView.getLayout().getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = StatusBarHelper.getStatusBarHeight(this);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = secondTitleView.getLayout().getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = StatusBarHelper.getStatusBarHeight(this);
            }
        }

        // The white bar starts hidden and transparent; onSelectClick brings it in as the user
        // scrolls past the header.
        titleView.setAlpha(0);
        titleView.setVisibility(View.GONE);
        titleView.setParentBackgroudColor2(Color.WHITE);

        secondTitleView.setBackImage(R.mipmap.back_icon_white);
        secondTitleView.setListener(new BackActionTitleViwe2.BackActionListener2() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
        rootScrollView.setOnScrollChangeListener(this);

        // Inset widths in dp converted to pixels: 66 dp of padding for the five-column image grids
        // and 40 dp of margin for the three-column text grids.
        int padding = UIUtil.dip2px(CustomizedActivty.this, 33 * 2);
        int margin = UIUtil.dip2px(CustomizedActivty.this, 20 * 2);
        // For example, a 1080 px screen at density 3 gives padding 198 and (1080 - 198) / 5 = 176
        // px tiles. The same screen gives margin 120, so styleItemWidth is (1080 - 120) / 3 = 320
        // px.
        artImageSize = (screenWidth - padding) / 5;

        styleItemWidth = (screenWidth - margin) / 3;
        // Keeps a 750:400 aspect ratio for the header. Multiplying before dividing avoids integer
        // truncation, so a 1080 px width gives 1080 * 400 / 750 = 576.
        int imageHeight = screenWidth * 400 / 750;
        bgImage.getLayoutParams().height = imageHeight;
        this.imageHeight = imageHeight;
        loadImage(bgImage, "");
    }


    /**
     * When offline at start it returns right away, and nothing below is set up: no image list, no
     * adapters, no requests and no click handlers.
     */
    @Override
    protected void initListeners() {
        if (!NetworkInputUtils.isNetworkAvailable(CustomizedActivty.this)) {
            showToastSafe("请检查网络");
            return;
        }

        // The image grid asks for a source only while fewer than maxImageCount images are
        // attached. Removing an image deletes it from the shared list by position and redraws the
        // grid.
        selectedImages = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(this, selectedImages, new ImageGridAdapter.ImageAddListener() {
            @Override
            public void onAdd() {
                if (selectedImages.size() < maxImageCount) {

                    new ActionSheet(getActivityContext())
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("相机", ActionSheet.SheetColor.Blue,
                                    new ActionSheet.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            openCamera();
                                        }
                                    })
                            .addSheetItem("相册", ActionSheet.SheetColor.Blue,
                                    new ActionSheet.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            openAlbum();
                                        }
                                    })
                            .show();
                }

            }
        }, new ImageGridAdapter.ImageRemoveListener() {
            @Override
            public void onRemove(int position) {
                selectedImages.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        }, maxImageCount);
        customizedGridView.setAdapter(imageAdapter);

        // Collects the available artists: a 200 response appends them, 401 opens the re-login
        // dialog, 500 shows a server error, and any other code or network error is ignored.
        MyApplication.apiClient.customizedArtist(new Response.Listener() {
            @Override
            public void onResponse(Object o) {

                UserArtClipArtistVO body = (UserArtClipArtistVO) o;
                onArtistsLoaded(body);
            }

            public void onArtistsLoaded(UserArtClipArtistVO body) {
                Integer code = body.getCode();
                if (code.intValue() == 200) {
                    List<UserVO> userVOList = body.getData();
                    if (userVOList != null && !userVOList.isEmpty()) {
                        artists.addAll(userVOList);
                    }
                } else if (code.intValue() == 401) {
                    showReloginDialog();
                } else if (code.intValue() == 500) {
                    showServerError();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });

        // Starts the type load, which also chains the subject and style load for the first type.
        loadArtTags(0);

        loadUseWays();

        contentTagLayout.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text, int isCorrect) {

                // This padded ellipsis must match, character for character, the marker added in
                // loadCustomizeData. Tapping it replaces the shortened tag row with every tag in
                // tagNames.
                if ("       …       ".equals(text)) {
                    contentTagLayout.setTags(tagNames);
                } else {
                    // Any other tag is appended to the content text with a trailing space, and the
                    // cursor moves to the end so typing continues after it.
                    contentEdit.setText(contentEdit.getText().toString() + text + " ");
                    Selection.setSelection(contentEdit.getText(), contentEdit.getText().length());
                }
            }
        });

        artTypeAdapter = new ArtTypeAdapter(this);
        materialAdapter = new MaterialTagAdapter(this);
        styleAdapter = new StyleTextAdapter(this);
        spaceAdapter = new SpaceTextAdapter(this);

        typeGridView.setAdapter(artTypeAdapter);
        materialGridView.setAdapter(materialAdapter);
        styleGridView.setAdapter(styleAdapter);
        spaceGridView.setAdapter(spaceAdapter);

        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tile with an id is a real type; a null id means the more/collapse placeholder.
                Integer itemId = artTypeAdapter.getItem(position).getId();

                if (itemId != null) {
                    // Tapping the selected type clears the selection and leaves the current
                    // subjects in place. Tapping another type selects it and reloads subjects and
                    // styles for its id.
                    if (itemId.equals(selectedTypeId)) {
                        selectedTypeId = null;
                        type = null;
                    } else {
                        selectedTypeId = itemId;
                        type = artTypeAdapter.getItem(position).getTagName();

                        loadArtTags(selectedTypeId);
                    }
                    artTypeAdapter.notifyDataSetChanged();
                } else {
                    if (itemId == null) {

                        // Switches between the shortened list plus "more" and the full list plus
                        // "collapse". typeExpanded also decides which arrow the placeholder tile
                        // draws.
                        if (typeExpanded) {
                            artTypeAdapter.clear();
                            artTypeAdapter.addAll(shownTypeTags);
                            InlineResponse2002ArtTags more = new InlineResponse2002ArtTags();
                            more.setTagName("更多");
                            artTypeAdapter.add(more);
                            typeExpanded = false;
                        } else {
                            artTypeAdapter.clear();
                            artTypeAdapter.addAll(allTypeTags);
                            InlineResponse2002ArtTags less = new InlineResponse2002ArtTags();
                            less.setTagName("收起");
                            artTypeAdapter.add(less);
                            typeExpanded = true;
                        }
                    }
                }
            }
        });

        materialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same selection and expand logic as the type grid, except that choosing a subject
                // triggers no further load.
                Integer itemId = materialAdapter.getItem(position).getId();
                if (itemId != null) {
                    if (itemId.equals(selectedMaterialId)) {
                        selectedMaterialId = null;
                        material = null;
                    } else {
                        selectedMaterialId = itemId;
                        material = materialAdapter.getItem(position).getTagName();
                    }
                    materialAdapter.notifyDataSetChanged();
                } else {
                    if (itemId == null) {
                        if (materialExpanded) {
                            materialAdapter.clear();
                            materialAdapter.addAll(shownMaterialTags);
                            InlineResponse2002ArtTags more = new InlineResponse2002ArtTags();
                            more.setTagName("更多");
                            materialAdapter.add(more);
                            materialExpanded = false;
                        } else {

                            materialAdapter.clear();
                            materialAdapter.addAll(allMaterialTags);
                            InlineResponse2002ArtTags less = new InlineResponse2002ArtTags();
                            less.setTagName("收起");
                            materialAdapter.add(less);
                            materialExpanded = true;
                        }
                    }
                }
            }
        });

        styleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "…" only appears in the shortened list, so expanding has no reverse; styles are
                // matched by name, so two styles with the same name would both highlight.
                String styleName = styleAdapter.getItem(position);
                if ("…".equals(styleName)) {
                    styleAdapter.clear();
                    styleAdapter.addAll(styleNames);
                    styleAdapter.notifyDataSetChanged();
                } else {
                    if (styleName.equals(selectedStyle)) {
                        selectedStyle = null;
                    } else {
                        selectedStyle = styleName;
                    }
                    styleAdapter.notifyDataSetChanged();
                }
            }
        });

        spaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the style grid for spaces. Because selectedSpace may stay null, tapping
                // the chosen space again simply removes it from the request.
                String spaceName = spaceAdapter.getItem(position);
                if ("…".equals(spaceName)) {
                    spaceAdapter.clear();
                    spaceAdapter.addAll(spaceNames);
                    spaceAdapter.notifyDataSetChanged();
                } else {
                    if (spaceName.equals(selectedSpace)) {
                        selectedSpace = null;
                    } else {
                        selectedSpace = spaceName;
                    }
                    spaceAdapter.notifyDataSetChanged();
                }
            }
        });

        // Fills the hint tags, spaces and header image. spaceAdapter and contentTagLayout are set
        // up above this call, so the callback can use them.
        loadCustomizeData();
    }

    /**
     * Wires the back action, the tip dialog buttons and the submit button. It depends on tipDialog
     * already existing from initViews.
     */
    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        // Both buttons dismiss the dialog, drop the reference and continue to saveUserInfo. Cancel
        // also stores true under the "tishi" preference key first.
        tipDialog.setListener(new CustomAlertDialog.CustomAlertListener() {
            @Override
            public void onConfirm() {
                dismissDialogSafe(tipDialog);
                tipDialog = null;

                saveUserInfo();
            }

            @Override
            public void onCancel() {
                dismissDialogSafe(tipDialog);
                tipDialog = null;
                SignPrefs.putBoolean(getActivityContext(), "tishi", true);
                saveUserInfo();
            }
        });
        submitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            submit();
        }
    }

    /**
     * Turns off compression and reapplies the options before picking from the gallery, so every
     * pick starts with the same settings.
     */
    public void openAlbum() {


        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        disableCompress(getTakePhoto());
        configureTakePhoto();
        // With the limit at 1 the single-image gallery pick runs; a larger value would switch to
        // multi-select.
        int limit = Integer.parseInt("1");
        if (limit > 1) {
            getTakePhoto().onPickMultiple(limit);
        } else {
            getTakePhoto().onPickFromGallery();
        }
    }

    /**
     * Captures a photo to a new timestamped file under the artstudio directory, using the same
     * compression and option setup as openAlbum.
     */
    public void openCamera() {

        File file = new File(Environment.getExternalStorageDirectory(), "//artstudio//" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        disableCompress(getTakePhoto());
        configureTakePhoto();

        getTakePhoto().onPickFromCapture(imageUri);
    }

    Uri photoUri;

    /**
     * Forwards results to TakePhoto first so the camera or gallery outcome reaches takeSuccess,
     * takeFail or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the chosen image and attaches it only after the server accepts it. The grid never
     * shows a local file that has not been uploaded.
     */
    @Override
    public void takeSuccess(TResult result) {

        String image_path;
        // Uses the compressed file when TakePhoto produced one and otherwise falls back to the
        // original path.
        if (result.getImage().getCompressPath() == null) {

            image_path = result.getImage().getOriginalPath();
        } else {

            image_path = result.getImage().getCompressPath();
        }
        LogUtil.log(" image_path = ", ("result：" + result.toString()));
        LogUtil.log(" image_path = ", ("takeSuccess：" + image_path));
        // Offline at this point, the picked image is dropped with a toast and not queued.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        MyApplication.apiClient.uploadImage(new File(image_path), new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                UploadImageVO imgVo = (UploadImageVO) o;
                onImageUploaded(imgVo);

            }

            public void onImageUploaded(UploadImageVO imgVo) {
                Integer code = imgVo.getCode();
                LogUtil.log("uploadImage", imgVo.toString());
                // Only a 200 response adds the server path and url as a Home_bean to the shared
                // list; other codes are dropped silently. A network failure shows a toast.
                if (code.intValue() == 200) {
                    UploadImageVOData data = imgVo.getData();
                    Home_bean home_bean = new Home_bean(data.getPath(), data.getUrl());
                    selectedImages.add(home_bean);
                    imageAdapter.notifyDataSetChanged();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToastSafe("图片上传失败，请稍后再试");
            }
        });
    }

    /**
     * Lazily builds the same proxy as onCreate, so callers from the picker paths get a usable
     * instance even if the field is still null.
     */
    public com.bananalab.takephoto_library.app.TakePhoto getTakePhoto() {

        if (takePhoto == null) {
            takePhoto = (com.bananalab.takephoto_library.app.TakePhoto)
                    com.bananalab.takephoto_library.c.TakePhotoInvocationHandler.of(this).bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    public void initOther() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.log(" image_path = ", ("takeFail:" + msg));
    }

    public void onInitComplete() {

    }

    @Override
    public void takeCancel() {
        LogUtil.log(" image_path = ", (getResources().getString(R.string.msg_operation_canceled)));
    }

    /**
     * TakePhoto asks here before each operation. A WAIT result means permissions were requested,
     * so the call is kept in pendingRequest until the user answers.
     */
    @Override
    public com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(com.bananalab.takephoto_library.b.InvokeParam invokeParam) {

        com.bananalab.takephoto_library.c.PermissionManager.TPermissionType bitmap = com.bananalab.takephoto_library.c.PermissionManager.checkPermission(
                com.bananalab.takephoto_library.b.TContextWrap.of(this),
                invokeParam.getMethod());
        if (com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT.equals(bitmap)) {
            pendingRequest = invokeParam;
        }

        return bitmap;
    }

    /**
     * Lets TakePhoto save its in-progress state so a capture can finish after the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * Turns the grant results into a permission type and lets PermissionManager resume or abandon
     * pendingRequest.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.bananalab.takephoto_library.c.PermissionManager.handlePermissionsResult(this, com.bananalab.takephoto_library.c.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingRequest, this);
    }

    /**
     * 设置上传图片属性
     */
    private void configureTakePhoto() {
        // Uses the library's own gallery and asks it to correct image orientation. It is called
        // from onCreate and before every pick.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);

        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Passing null options with false switches off TakePhoto compression for the next operation.
     */
    private void disableCompress(com.bananalab.takephoto_library.app.TakePhoto mTakePhoto) {
        mTakePhoto.onEnableCompress(null, false);
    }


    /**
     * On a 200 response this sets the header image and fills the content hint tags and space
     * tiles; failures leave them empty.
     */
    private void loadCustomizeData() {
        MyApplication.apiClient.getCustomizeData(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                InlineResponse20032 body = (InlineResponse20032) o;
                onCustomizeDataLoaded(body);
            }

            public void onCustomizeDataLoaded(InlineResponse20032 body) {
                Integer code = body.getCode();

                if (code.intValue() == 200) {

                    String bgImageStr = body.getBgImage();
                    loadImage(bgImage, bgImageStr);

                    // tagNames keeps every tag for later expansion, while tempTagNames is what
                    // shows first: with 10 tags, seven are shown plus the padded ellipsis, and
                    // with 7 or fewer all of them show.
                    List<InlineResponse2003Tags> tags = body.getTags();
                    List<String> tempTagNames = new ArrayList<>();
                    for (InlineResponse2003Tags tag :
                            tags) {
                        tagNames.add(tag.getTagName());
                    }
                    if (tags.size() > 7) {
                        for (int i = 0; i < 7; i++) {
                            tempTagNames.add(tags.get(i).getTagName());
                        }
                        tempTagNames.add("       …       ");
                    } else {
                        for (InlineResponse2003Tags tag :
                                tags) {
                            tempTagNames.add(tag.getTagName());
                        }
                    }
                    contentTagLayout.addTags(tempTagNames);

                    List<InlineResponse2003Spaces> spaces = body.getSpaces();
                    for (int i = 0; i < spaces.size(); i++) {
                        spaceNames.add(spaces.get(i).getSpaceName());
                    }
                    // With more than five spaces, the first five are shown plus "…", and
                    // spaceNames holds the full list that tapping "…" brings in.
                    if (spaces.size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            shownSpaceNames.add(spaces.get(i).getSpaceName());
                        }
                        shownSpaceNames.add("…");
                    } else {
                        for (int i = 0; i < spaces.size(); i++) {
                            shownSpaceNames.add(spaces.get(i).getSpaceName());
                        }
                    }

                    spaceAdapter.addAll(shownSpaceNames);
                    spaceAdapter.notifyDataSetChanged();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * 类型
     */
    private class ArtTypeAdapter extends ArrayAdapter<InlineResponse2002ArtTags> {

        /**
         * Resource 0 is never used to build views, because getView below inflates its own layout.
         */
        public ArtTypeAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView when given one, so every branch below must reset visibility and
            // background instead of relying on the inflated defaults.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.customize_item_image, null);
            }

            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);

            // Forces each tile to an artImageSize square so five fit across the grid.
            root.setLayoutParams(new LinearLayout.LayoutParams(artImageSize, artImageSize));

            InlineResponse2002ArtTags item = getItem(position);

            ImageView back = (ImageView) convertView.findViewById(R.id.back);

            CircleImageView headerImage = (CircleImageView) convertView.findViewById(R.id.artist_header);
            ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);
            TextView title = (TextView) convertView.findViewById(R.id.edit_content_tag);

            title.setText(item.getTagName());

            // A tile with no image is drawn as the grey more/collapse button. The arrow follows
            // typeExpanded, so the placeholder shows "up" while the full list is visible.
            if (TextUtils.isEmpty(item.getTagImage())) {
                select.setVisibility(View.GONE);
                headerImage.setVisibility(View.GONE);
                root.setBackgroundResource(R.drawable.oval_hui);
                back.setVisibility(View.VISIBLE);
                if (typeExpanded) {
                    back.setImageResource(R.drawable.ic_up);
                } else {

                    back.setImageResource(R.drawable.ic_more);
                }
            } else {

                headerImage.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);

                loadGalleryImage(headerImage, item.getTagImage());


                // Only the tile whose id matches selectedTypeId gets the yellow oval and check
                // mark. Background 0 clears any highlight left on a reused view.
                if (selectedTypeId != null && selectedTypeId.equals(item.getId())) {
                    select.setVisibility(View.VISIBLE);
                    root.setBackgroundResource(R.drawable.oval_huang);
                } else {
                    select.setVisibility(View.GONE);
                    root.setBackgroundResource(0);
                }
            }
            return convertView;
        }

    }

    /**
     * 题材
     */
    private class MaterialTagAdapter extends ArrayAdapter<InlineResponse2002ArtTags> {

        public MaterialTagAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.customize_item_image, null);
            }

            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);

            root.setLayoutParams(new LinearLayout.LayoutParams(artImageSize, artImageSize));

            InlineResponse2002ArtTags item = getItem(position);

            ImageView back = (ImageView) convertView.findViewById(R.id.back);

            CircleImageView headerImage = (CircleImageView) convertView.findViewById(R.id.artist_header);
            ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);
            TextView title = (TextView) convertView.findViewById(R.id.edit_content_tag);

            title.setText(item.getTagName());

            // Same rules as ArtTypeAdapter but keyed on materialExpanded and selectedMaterialId.
            if (TextUtils.isEmpty(item.getTagImage())) {
                select.setVisibility(View.GONE);
                headerImage.setVisibility(View.GONE);
                root.setBackgroundResource(R.drawable.oval_hui);
                back.setVisibility(View.VISIBLE);
                if (materialExpanded) {
                    back.setImageResource(R.drawable.ic_up);
                } else {

                    back.setImageResource(R.drawable.ic_more);
                }
            } else {

                headerImage.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);

                loadGalleryImage(headerImage, item.getTagImage());


                if (selectedMaterialId != null && selectedMaterialId.equals(item.getId())) {
                    select.setVisibility(View.VISIBLE);
                    root.setBackgroundResource(R.drawable.oval_huang);
                } else {
                    select.setVisibility(View.GONE);
                    root.setBackgroundResource(0);
                }
            }
            return convertView;
        }

    }

    /**
     * Renders style names as text tiles and highlights the one equal to selectedStyle.
     */
    private class StyleTextAdapter extends ArrayAdapter<String> {

        public StyleTextAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.customize_item_text, null);
            }

            // The cast requires the tile root's parent in customize_item_text to be a
            // RelativeLayout; the width change reuses the existing params rather than replacing
            // them.
            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);

            ((RelativeLayout.LayoutParams) root.getLayoutParams()).width = styleItemWidth;

            String item = getItem(position);


            TextView textView = (TextView) convertView.findViewById(R.id.text);
            ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);

            textView.setText(item);


            // Comparison is by name, and selectedStyle may be null, so item.equals is called on
            // the non-null list entry.
            if (item.equals(selectedStyle)) {
                root.setBackgroundResource(R.drawable.rect_huang);
                select.setVisibility(View.VISIBLE);
            } else {

                root.setBackgroundResource(R.drawable.rect_hui);
                select.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Same tile rendering as StyleTextAdapter, matched against selectedSpace.
     */
    private class SpaceTextAdapter extends ArrayAdapter<String> {

        public SpaceTextAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.customize_item_text, null);
            }

            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);

            ((RelativeLayout.LayoutParams) root.getLayoutParams()).width = styleItemWidth;

            String item = getItem(position);


            TextView textView = (TextView) convertView.findViewById(R.id.text);
            ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);

            textView.setText(item);


            // Yellow rectangle and check mark for the selected space, grey and no check for every
            // other tile, including "…".
            if (item.equals(selectedSpace)) {
                root.setBackgroundResource(R.drawable.rect_huang);
                select.setVisibility(View.VISIBLE);
            } else {

                root.setBackgroundResource(R.drawable.rect_hui);
                select.setVisibility(View.GONE);
            }

            return convertView;
        }

    }
}
