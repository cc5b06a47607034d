/*
 * Screen where a user fills in a custom artwork request for one artist and then passes it to the
 * order submission screen. The artist arrives as a serializable intent extra in initData.
 * initListeners then sends server requests that fill the type, material, style, space and
 * keyword-tag pickers, and choosing a type reloads the materials and styles for that type.
 * Reference photos picked through the TakePhoto helper are uploaded one at a time and collected in
 * imageList. submitCustomize validates the form, joins photo titles and URLs into comma-separated
 * strings and packs everything into a CustomizeBean sent on by intent, while a scroll listener
 * fades a solid title bar in over the header image.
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

import com.statusbar.util.StatusBarHelper;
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

import io.swagger.client.model.ArtistHomeVOData;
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
 * Implements the base step hooks (tryInitInflater, initViews, initData, initListeners, initState),
 * the photo helper's result and permission callbacks, and the scroll callback. The selections of
 * the four grids live in fields that are shared by the click listeners and the four inner
 * adapters.
 */
public class Customized2Activty extends StepActivity implements View.OnClickListener,
        com.bananalab.takephoto_library.app.TakePhoto.TakeResultListener, com.bananalab.takephoto_library.c.InvokeListener, MyScrollView.OnScrollListener {

  /**
   * Pixel height of the header background image, set in initData. onSelectClick uses it as the
   * scroll distance over which the solid title bar fades in.
   */
  private int imageHeight;
  /**
   * Solid title bar that starts hidden and fully transparent, and appears as the page scrolls.
   */
  @ViewInject(R.id.titleview)
  BackActionTitleViwe titleView;
  /**
   * Transparent title bar over the header image. Its back button is shown while the solid bar is
   * hidden.
   */
  @ViewInject(R.id.titleview2)
  BackActionTitleViwe2 titleView2;
  @ViewInject(R.id.submit_btn) TextView submitButton;
  @ViewInject(R.id.mRootView) MyScrollView rootView;
  /**
   * Uploaded reference photos in display order. The list is created in initListeners, and an entry
   * is appended only after a successful upload.
   */
  List<Home_bean> imageList;
  MyGridView customizedGrid;
  MyGridView typeGrid;
  MyGridView materialGrid;
  MyGridView styleGrid;
  MyGridView spaceGrid;
  ImageGridAdapter photoAdapter;
  Uri photoUri;
  CustomAlertDialog tipDialog;
  EditText editContent;
  EditText usageEdit;
  EditText widthEdit;
  EditText heightEdit;
  /**
   * Header image. initData sets its height, and that height is the fade distance.
   */
  ImageView bgImage;
  List<InlineResponse2002ArtTags> typeTags;
  List<InlineResponse2002ArtTags> materialTags;
  String content;
  /**
   * Name of the selected type tag. It becomes null when the user deselects the type, which blocks
   * submission.
   */
  String type;
  String material;
  /**
   * Comma-joined photo titles built by submitCustomize. It is an empty string when no photo was
   * added.
   */
  String images;
  String urls;
  int artistId;
  String customerName;
  String customerAddress;
  /**
   * Filled from the customizedArtist reply in initListeners.
   */
  List<UserVO> userVos = new ArrayList<>();
  /**
   * Upper bound on reference photos. The add listener stops offering the picker once imageList
   * reaches it, and the value is also passed to ImageGridAdapter.
   */
  int maxPhotos = 5;
  /**
   * Price range sent with the order. This default is used until the seek bar reports a change, and
   * each change rebuilds it from the price labels.
   */
  String priceRange = "0-不限";
  /**
   * Usage suggestions appended by loadUseWays on a successful reply.
   */
  List<String> useWays = new ArrayList<>();
  private com.bananalab.takephoto_library.app.TakePhoto takePhoto;
  /**
   * Photo operation saved by invoke while a permission request is pending.
   * onRequestPermissionsResult hands it back to the library.
   */
  private com.bananalab.takephoto_library.b.InvokeParam pendingInvoke;
  private TagLayout tagLayout;
  private TextView priceLabel;
  private RangeSeekBar priceSeekBar;
  /**
   * Id of the selected type. It is also the category id used to load that type's materials and
   * styles.
   */
  private Integer typeId;
  private Integer materialId;
  /**
   * Every type from the top-level request, shown when the type grid is expanded.
   */
  private List<InlineResponse2002ArtTags> allArtTags = new ArrayList<>();
  /**
   * First four types, restored when the expanded type grid is collapsed.
   */
  private List<InlineResponse2002ArtTags> firstArtTags = new ArrayList<>();
  /**
   * Every material of the current type, shown when the material grid is expanded.
   */
  private List<InlineResponse2002ArtTags> allMaterialTags = new ArrayList<>();
  /**
   * First four materials of the current type. It is cleared and refilled on each material reload.
   */
  private List<InlineResponse2002ArtTags> firstMaterialTags = new ArrayList<>();
  /**
   * Whether the type grid shows all types. ArtTagAdapter reads it to choose the arrow icon of the
   * toggle entry.
   */
  private boolean artTagsExpanded = false;
  private boolean materialExpanded = false;
  /**
   * Labels from the cusArray resource, indexed by the seek bar's whole-number positions 0 to 5, so
   * the array needs at least six entries.
   */
  private String[] priceLabels = null;
  /**
   * All style names of the current material response. visibleStyles holds at most five of them
   * plus an ellipsis entry.
   */
  private List<String> styleNames = new ArrayList<>();
  private List<String> spaceNames = new ArrayList<>();
  private List<String> visibleStyles = new ArrayList<>();
  private List<String> visibleSpaces = new ArrayList<>();
  /**
   * Chosen style name, which is required for submission. It is reset to null whenever styles
   * reload.
   */
  private String selectedStyle = null;
  /**
   * Chosen space name, which is optional, so the submitted bean may carry null here.
   */
  private String selectedSpace = null;
  /**
   * Adapters created in initListeners. The response listeners fill them, and the click listeners
   * read them.
   */
  private ArtTagAdapter artTagAdapter;
  private MaterialAdapter materialAdapter;
  private StyleAdapter styleAdapter;
  private SpaceAdapter spaceAdapter;
  CircleImageView artistHeader;
  TextView artistName;
  TextView artistTitle;
  TextView contentText;
  TextView priceText;
  /**
   * Edge length in pixels of each square type and material cell, computed in initData for five
   * cells per row.
   */
  private int tagItemSize;
  /**
   * Artist shown at the top and copied into the order. It is read from the intent in initData.
   */
  private ArtistHomeVOData artistData;
  /**
   * Width in pixels of each style and space cell, computed in initData for three cells per row.
   */
  private int styleItemWidth;
  /**
   * Every keyword tag name. The tag layout switches to this full list when its ellipsis tag is
   * clicked.
   */
  private List<String> tagNames = new ArrayList<>();

  /**
   * Checks run in a fixed order: network, content text, type, material, then style. The first
   * failure shows a toast and stops. Photos, usage, sizes and space are optional, and artistData
   * must already have been set by initData.
   */
  private void submitCustomize() {
    if (!NetworkInputUtils.isNetworkAvailable(this)) {
      showToast("网络出错，请稍后再试");
      return;
    }
    content = editContent.getText().toString();
    if (content == null || content.isEmpty()) {
      showToast("请输入您要定制的内容");
      return;
    }
    if (type == null || type.isEmpty()) {
      showToast("请选择您要定制的类型");
      return;
    }
    if (material == null || material.isEmpty()) {
      showToast("请选择您要定制的题材");
      return;
    }
    if (selectedStyle == null || selectedStyle.isEmpty()) {
      showToast("请选择定制风格");
      return;
    }
    // Joins photo titles and URLs with commas, then cuts the trailing comma. For two photos titled
    // a and b, the builder holds a,b, with a final comma, and the substring keeps a,b.
    if (imageList != null && !imageList.isEmpty()) {
      StringBuilder sbb = new StringBuilder();
      StringBuilder stringBuilder = new StringBuilder();
      for (Home_bean home_bean : imageList) {
        String title = home_bean.getTitle();
        String url = home_bean.getUrl();
        sbb.append(title + ",");
        stringBuilder.append(url + ",");
      }
      String images = sbb.toString();

      this.images = images.substring(0, images.length() - 1);
      String urls = stringBuilder.toString();
      this.urls = urls.substring(0, urls.length() - 1);
    } else {
      // Here images refers to the field, so with no photo both joined strings are empty rather
      // than null.
      images = "";
      this.urls = "";
    }

    CustomizeBean customizeBean = new CustomizeBean();
    customizeBean.setArtContent(content);
    // This reads the field, because the local images only exists inside the branch above.
    customizeBean.setImages(images);
    customizeBean.setUrls(urls);
    customizeBean.setLeixing(type);
    customizeBean.setTicai(material);
    customizeBean.setOrtherContent("");
    customizeBean.setPrice(priceRange);
    // Ids are sent as strings. Each id is set together with its name, both in loadArtTags and in
    // the grid click listeners.
    customizeBean.setLeixingId(String.valueOf(typeId));
    customizeBean.setTicaiId(String.valueOf(materialId));
    customizeBean.setArtistId(artistData.getArtistid());
    customizeBean.setIntroduce(artistData.getArtistIntro());
    customizeBean.setNickname(artistData.getArtistName());
    customizeBean.setImage(artistData.getArtistImg());
    customizeBean.setYongtu(usageEdit.getText().toString());
    customizeBean.setSpacesName(selectedSpace);
    customizeBean.setStylesName(selectedStyle);
    customizeBean.setChuizhiLength(heightEdit.getText().toString());
    customizeBean.setShuipingLength(widthEdit.getText().toString());

    // The whole form travels as the serializable data extra; no request is sent from this method.
    Intent intent = new Intent();
    intent.putExtra("data", customizeBean);
    intent.setClass(this, OrderSubmitActivity.class);
    startActivity(intent);
  }

  /**
   * Scroll callback carrying the vertical offset y. Within the header image, the solid bar gets
   * alpha y / imageHeight and is hidden below 0.2. For imageHeight 576, y 100 gives about 0.17
   * (hidden), and y 288 gives 0.5 (visible, half opaque). Past the image the bar stays visible
   * with its last alpha.
   */
  @Override
  public void onSelectClick(int y) {
    if (y < imageHeight) {
      float alpha = (float) y / imageHeight;
      if (alpha < 0.2) {
        titleView.setVisibility(View.GONE);
        titleView2.showBackButton();
      } else {
        titleView.setVisibility(View.VISIBLE);
        titleView2.hideBackButton();
      }
      titleView.setAlpha(alpha);
    } else {
      titleView.setVisibility(View.VISIBLE);
      titleView2.hideBackButton();
    }
  }

  /**
   * Declines the base status bar padding so the header image can sit under the status bar.
   * initData instead adds the status bar height as a top margin to the title bars.
   */
  @Override
  protected int tryInitInflater() {
    setSkipStatusBarPadding(true);
    return R.layout.customized_activty;
  }

  /**
   * Reached from both buttons of tipDialog. After a network check it only logs the current form
   * values and shows the loading indicator.
   */
  private void submitParams() {
    if (!NetworkInputUtils.isNetworkAvailable(this)) {
      showToast("网络出错，请稍后再试");
      return;
    }
    LogUtil.log("content", content);
    LogUtil.log("type", type);
    LogUtil.log("ticai", material);
    LogUtil.log("artistId", artistId + "");
    LogUtil.log("price", priceRange);
    LogUtil.log("name", customerName);
    LogUtil.log("address", customerAddress);
    showLoading();
  }

  /**
   * The photo helper is built through the invocation handler with this activity as listener, so
   * its operations are checked in invoke. onCreate lets the helper restore state saved in
   * onSaveInstanceState. configTakePhoto needs takePhoto to be set, so it runs last.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (takePhoto == null) {
      takePhoto = (com.bananalab.takephoto_library.app.TakePhoto) com.bananalab.takephoto_library.c.TakePhotoInvocationHandler.of(this)
              .bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
    }
    takePhoto.onCreate(savedInstanceState);
    // Creates the evronia folder on external storage if needed, then keeps a timestamped file URI
    // in photoUri.
    File file = new File(Environment.getExternalStorageDirectory(),
            "/evronia/" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    photoUri = Uri.fromFile(file);

    typeTags = new ArrayList<>();
    materialTags = new ArrayList<>();
    configTakePhoto();
  }

  /**
   * One endpoint serves two levels. cateId 0 returns the top-level types, and a type id returns
   * that type's materials plus the styles in the same response. Non-200 codes and network errors
   * are ignored, which leaves the grids unchanged.
   */
  private void loadArtTags(final Integer cateId) {
    MyApplication.api.getArtTags(cateId, new Response.Listener() {
      @Override
      public void onResponse(Object o) {
        onArtTagsLoaded((InlineResponse2002) o);
      }

      public void onArtTagsLoaded(final InlineResponse2002 response) {
        if (response.getCode() == 200) {
          List<InlineResponse2002ArtTags> artTags = response.getArtTags();
          // Top-level branch. It shows the first four types plus a toggle entry when there are
          // more than four, preselects the first type and chains a request for its materials. For
          // six types the grid shows four types and the toggle, while allArtTags keeps all six.
          if (cateId == 0) {
            allArtTags = artTags;
            if (artTags.size() > 4) {
              for (int i = 0; i < 4; i++) {
                artTagAdapter.add(artTags.get(i));
                firstArtTags.add(artTags.get(i));
              }
              // The toggle entry has only a name, with no id and no image. The click listener
              // recognises it by its null id, and the adapter by its empty image.
              InlineResponse2002ArtTags artTag = new InlineResponse2002ArtTags();
              artTag.setTagName("更多");
              artTagAdapter.add(artTag);
            } else {
              artTagAdapter.addAll(artTags);
            }
            if (artTags.size() > 0) {
              typeId = artTags.get(0).getId();
              type = artTags.get(0).getTagName();
              // Chained call with the first type's id, which fills the material and style grids
              // through the else branch.
              loadArtTags(typeId);
            }
            artTagAdapter.notifyDataSetChanged();
          } else {
            // Material branch. It resets the grid and its collapsed state before refilling,
            // because it runs again each time a different type is chosen.
            allMaterialTags = artTags;
            firstMaterialTags.clear();
            materialAdapter.clear();
            materialExpanded = false;
            if (artTags.size() > 4) {
              for (int i = 0; i < 4; i++) {
                materialAdapter.add(artTags.get(i));
                firstMaterialTags.add(artTags.get(i));
              }
              InlineResponse2002ArtTags artTag = new InlineResponse2002ArtTags();
              artTag.setTagName("更多");
              materialAdapter.add(artTag);
            } else {
              materialAdapter.addAll(artTags);
            }
            // Preselects the first material, so the material check in submitCustomize passes
            // without a click.
            if (artTags.size() > 0) {
              materialId = artTags.get(0).getId();
              material = artTags.get(0).getTagName();
            }
            materialAdapter.notifyDataSetChanged();

            // Styles are rebuilt with each material list, and any earlier style choice is dropped.
            styleNames.clear();
            visibleStyles.clear();
            styleAdapter.clear();
            selectedStyle = null;
            List<InlineResponse2003Styles> styles = response.getStyles();
            for (int i = 0; i < styles.size(); i++) {
              styleNames.add(styles.get(i).getStyleName());
            }
            // More than five styles show as five names plus an ellipsis entry that the style click
            // listener expands. Exactly five styles show without it.
            if (styles.size() > 5) {
              for (int i = 0; i < 5; i++) {
                visibleStyles.add(styles.get(i).getStyleName());
              }
              visibleStyles.add("…");
            } else {
              for (int i = 0; i < styles.size(); i++) {
                visibleStyles.add(styles.get(i).getStyleName());
              }
            }
            styleAdapter.addAll(visibleStyles);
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
   * Appends usage suggestions to useWays on a 200 reply; other codes and errors are ignored.
   */
  private void loadUseWays() {
    MyApplication.api.getUseWay(new Response.Listener() {
      @Override
      public void onResponse(Object o) {
        onUseWaysLoaded((InlineResponse20031) o);
      }

      public void onUseWaysLoaded(InlineResponse20031 response) {
        if (response.getCode() == 200) {
          useWays.addAll(response.getUserWay());
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {

      }
    });
  }

  /**
   * Inflates the form into the scroll view and binds its widgets. The seek bar covers positions 0
   * to 5 in steps of 1 and starts at the full range.
   */
  @Override
  protected void initViews() {
    View view = LayoutInflater.from(this).inflate(R.layout.customized2_scrollview, null);
    rootView.addView(view);

    customizedGrid = (MyGridView) view.findViewById(R.id.customized_gridview);
    typeGrid = (MyGridView) view.findViewById(R.id.choice_leixing);
    materialGrid = (MyGridView) view.findViewById(R.id.choice_ticai);
    editContent = (EditText) view.findViewById(R.id.edit_content);
    usageEdit = (EditText) view.findViewById(R.id.yongtu);
    widthEdit = (EditText) view.findViewById(R.id.shuiping_et);
    heightEdit = (EditText) view.findViewById(R.id.chuizhi_et);

    usageEdit = (EditText) view.findViewById(R.id.yongtu);
    tagLayout = (TagLayout) view.findViewById(R.id.edit_content_tag);
    priceLabel = (TextView) view.findViewById(R.id.edit_price);
    priceSeekBar = (RangeSeekBar) view.findViewById(R.id.seekbar);
    styleGrid = (MyGridView) view.findViewById(R.id.style_tag);
    spaceGrid = (MyGridView) view.findViewById(R.id.space_tag);
    bgImage = (ImageView) view.findViewById(R.id.bg_image);
    contentText = (TextView) view.findViewById(R.id.content);
    priceText = (TextView) view.findViewById(R.id.price);
    artistTitle = (TextView) view.findViewById(R.id.artist_title);
    artistName = (TextView) view.findViewById(R.id.artist_name);
    artistHeader = (CircleImageView) view.findViewById(R.id.artist_header);

    priceLabels = getResources().getStringArray(R.array.cusArray);
    priceSeekBar.setRange(0f, 5f, 1f);
    priceSeekBar.setValue(0f, 5f);
    // With the thumbs at 0 and 5, the label joins priceLabels[0] and priceLabels[5] with a dash.
    priceLabel.setText(priceLabels[(int) priceSeekBar.getMinProgress()] + "-" + priceLabels[(int) priceSeekBar.getMaxProgress()]);
    priceSeekBar.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
      @Override
      public void onRangeChanged(RangeSeekBar bar, float leftValue, float rightValue, boolean isFromUser) {
        // The step of 1 keeps the values whole, so the casts index the label array directly. The
        // label shows the full texts, while priceRange gets the shortened form.
        String minLabel = priceLabels[(int) leftValue];
        String maxLabel = priceLabels[(int) rightValue];
        priceLabel.setText(minLabel + "-" + maxLabel);
        // The price sent to the server drops the first character of each label
        priceRange = minLabel.substring(1) + "-" + maxLabel.substring(1);
      }

      @Override
      public void onStartTrackingTouch(RangeSeekBar bar, boolean isLeft) {

      }

      @Override
      public void onStopTrackingTouch(RangeSeekBar bar, boolean isLeft) {

      }
    });
    // Created here and wired in initState. Both of its buttons set the field to null after
    // dismissing.
    tipDialog = new CustomAlertDialog(this);
  }

  @Override
  protected void initData() {
    titleView.setTitle("私人定制");
    // Requires the data extra to hold an ArtistHomeVOData. The following lines and submitCustomize
    // read it without a null check.
    artistData = (ArtistHomeVOData) getIntent().getSerializableExtra("data");
    contentText.setText(artistData.getExperience());
    loadImage(artistHeader, artistData.getArtistImg());
    priceText.setText("私人定制价格：" + artistData.getArtMinPrice() + "-" + artistData.getArtMaxPrice() + "元");

    artistName.setText(artistData.getArtistName());
    artistTitle.setText(artistData.getArtistIntro());

    // Because tryInitInflater skips the status bar padding, each title bar is pushed down by the
    // status bar height on KitKat and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams layoutParams = titleView.getLayout().getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = StatusBarHelper.getStatusBarHeight(this);
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams layoutParams = titleView2.getLayout().getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = StatusBarHelper.getStatusBarHeight(this);
      }
    }
    // onSelectClick reveals the solid bar as the page scrolls.
    titleView.setAlpha(0);
    titleView.setVisibility(View.GONE);
    titleView.setParentBackgroudColor2(Color.WHITE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams layoutParams = titleView2.getLayout().getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = StatusBarHelper.getStatusBarHeight(this);
      }
    }
    titleView2.setBackImage(R.mipmap.back_icon_white);
    titleView2.setListener(new BackActionTitleViwe2.BackActionListener2() {
      @Override
      public void onBackClick() {
        exitWithSlideOut();
      }

      @Override
      public void onActionClick() {

      }
    });
    // Registers this activity for scroll callbacks from the root scroll view.
    rootView.setOnScrollChangeListener(this);

    // Cell sizes subtract fixed dp margins from the screen width. On a 1080 px screen at density
    // 3, 66 dp is 198 px, so tagItemSize is (1080 - 198) / 5 = 176. 40 dp is 120 px, so
    // styleItemWidth is (1080 - 120) / 3 = 320.
    int pa_padding = UIUtil.dip2px(this, 66.0);
    int text_padding = UIUtil.dip2px(this, 40.0);
    tagItemSize = (screenWidth - pa_padding) / 5;
    styleItemWidth = (screenWidth - text_padding) / 3;

    // The header keeps a 750 by 400 aspect ratio. Multiplying before dividing keeps integer
    // precision, so a 1080 px screen gives 400 * 1080 / 750 = 576.
    int bgHeight = 400 * screenWidth / 750;
    bgImage.getLayoutParams().height = bgHeight;
    this.imageHeight = bgHeight;
  }

  @Override
  protected void initListeners() {
    // When offline, this returns before creating imageList, the grid adapters and their listeners,
    // and before any request is sent.
    if (!NetworkInputUtils.isNetworkAvailable(this)) {
      showToast("请检查网络");
      return;
    }
    imageList = new ArrayList<Home_bean>();
    // The add listener offers camera or album only while fewer than maxPhotos images are held. The
    // remove listener drops the image at the given position and redraws.
    photoAdapter = new ImageGridAdapter(this, imageList, new ImageGridAdapter.ImageAddListener() {
      @Override
      public void onAdd() {
        if (imageList.size() < maxPhotos) {
          new ActionSheet(getActivityContext())
                  .builder()
                  .setCancelable(true).setCanceledOnTouchOutside(true)
                  .addSheetItem("相机", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                      openCamera();
                    }
                  })
                  .addSheetItem("相册", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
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
        imageList.remove(position);
        photoAdapter.notifyDataSetChanged();
      }
    }, maxPhotos);
    customizedGrid.setAdapter(photoAdapter);

    // Appends the returned users to userVos on 200. A 401 opens the re-login dialog and a 500
    // shows the server error notice; other codes are ignored.
    MyApplication.api.customizedArtist(new Response.Listener() {
      @Override
      public void onResponse(Object o) {
        onCustomizedArtist((UserArtClipArtistVO) o);
      }

      public void onCustomizedArtist(UserArtClipArtistVO response) {
        Integer code = response.getCode();
        if (code == 200) {
          List<UserVO> data = response.getData();
          if (data != null && !data.isEmpty()) {
            userVos.addAll(data);
          }
        } else if (code == 401) {
          showReloginDialog();
        } else if (code == 500) {
          showServerError();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {

      }
    });

    // Both requests are asynchronous. Their listeners use the adapters assigned below, so those
    // must be in place before any reply is handled.
    loadArtTags(0);
    loadUseWays();

    // The ellipsis tag must match the padded text added in loadCustomizeData exactly, and clicking
    // it shows all of tagNames. Any other tag is appended with a trailing space to the content
    // text, and the cursor moves to the end.
    tagLayout.setTagClickListener(new TagView.OnTagClickListener() {
      @Override
      public void onTagClick(int position, String text, int id) {
        if (TextUtils.equals("       …       ", text)) {
          tagLayout.setTags(tagNames);
        } else {
          String content = editContent.getText().toString();
          content = content + text + " ";
          editContent.setText(content);
          Selection.setSelection(editContent.getText(), editContent.getText().length());
        }
      }
    });

    artTagAdapter = new ArtTagAdapter(this);
    materialAdapter = new MaterialAdapter(this);
    styleAdapter = new StyleAdapter(this);
    spaceAdapter = new SpaceAdapter(this);
    typeGrid.setAdapter(artTagAdapter);
    materialGrid.setAdapter(materialAdapter);
    styleGrid.setAdapter(styleAdapter);
    spaceGrid.setAdapter(spaceAdapter);
    // Clicking the selected type clears typeId and type without reloading materials. Clicking
    // another type selects it and reloads materials and styles for it.
    typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Integer artId = artTagAdapter.getItem(i).getId();
        if (artId != null) {
          if (artId.equals(typeId)) {
            typeId = null;
            type = null;
          } else {
            typeId = artId;
            type = artTagAdapter.getItem(i).getTagName();
            loadArtTags(typeId);
          }
          artTagAdapter.notifyDataSetChanged();
        } else {
          // An item without id is the expand/collapse entry
          if (artId == null) {
            // Swaps between the first four types and all types. The list always ends with a toggle
            // entry whose name matches the new state.
            if (artTagsExpanded) {
              artTagAdapter.clear();
              artTagAdapter.addAll(firstArtTags);
              InlineResponse2002ArtTags artTag = new InlineResponse2002ArtTags();
              artTag.setTagName("更多");
              artTagAdapter.add(artTag);
              artTagsExpanded = false;
            } else {
              artTagAdapter.clear();
              artTagAdapter.addAll(allArtTags);
              InlineResponse2002ArtTags artTag = new InlineResponse2002ArtTags();
              artTag.setTagName("收起");
              artTagAdapter.add(artTag);
              artTagsExpanded = true;
            }
          }
        }
      }
    });

    // Same toggle logic as the type grid, except that choosing a material sends no request.
    // materialExpanded is also reset by each material reload.
    materialGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Integer artId = materialAdapter.getItem(i).getId();
        if (artId != null) {
          if (artId.equals(materialId)) {
            materialId = null;
            material = null;
          } else {
            materialId = artId;
            material = materialAdapter.getItem(i).getTagName();
          }
          materialAdapter.notifyDataSetChanged();
        } else {
          if (artId == null) {
            if (materialExpanded) {
              materialAdapter.clear();
              materialAdapter.addAll(firstMaterialTags);
              InlineResponse2002ArtTags artTag = new InlineResponse2002ArtTags();
              artTag.setTagName("更多");
              materialAdapter.add(artTag);
              materialExpanded = false;
            } else {
              materialAdapter.clear();
              materialAdapter.addAll(allMaterialTags);
              InlineResponse2002ArtTags artTag = new InlineResponse2002ArtTags();
              artTag.setTagName("收起");
              materialAdapter.add(artTag);
              materialExpanded = true;
            }
          }
        }
      }
    });

    // The ellipsis entry replaces the visible styles with all of styleNames and gives no way back.
    // Any other entry toggles selectedStyle and redraws so StyleAdapter can highlight it.
    styleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String style = styleAdapter.getItem(i);
        if ("…".equals(style)) {
          styleAdapter.clear();
          styleAdapter.addAll(styleNames);
          styleAdapter.notifyDataSetChanged();
        } else {
          if (style.equals(selectedStyle)) {
            selectedStyle = null;
          } else {
            selectedStyle = style;
          }
          styleAdapter.notifyDataSetChanged();
        }
      }
    });

    // Same logic as the style grid, applied to spaces and selectedSpace.
    spaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String space = spaceAdapter.getItem(i);
        if ("…".equals(space)) {
          spaceAdapter.clear();
          spaceAdapter.addAll(spaceNames);
          spaceAdapter.notifyDataSetChanged();
        } else {
          if (space.equals(selectedSpace)) {
            selectedSpace = null;
          } else {
            selectedSpace = space;
          }
          spaceAdapter.notifyDataSetChanged();
        }
      }
    });

    // Loads the header image, the keyword tags and the space choices.
    loadCustomizeData();
  }

  /**
   * Wires the solid bar's back action, the tip dialog buttons and the submit button. tipDialog
   * must still be the instance created in initViews.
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
    tipDialog.setListener(new CustomAlertDialog.CustomAlertListener() {
      @Override
      public void onConfirm() {
        dismissDialogSafe(tipDialog);
        tipDialog = null;
        submitParams();
      }

      @Override
      public void onCancel() {
        dismissDialogSafe(tipDialog);
        tipDialog = null;
        // Cancelling also stores the tishi flag as true in SignPrefs. Both buttons end in
        // submitParams.
        SignPrefs.putBoolean(getActivityContext(), "tishi", true);
        submitParams();
      }
    });
    submitButton.setOnClickListener(this);
  }

  /**
   * Only the submit button is registered with this listener, so other ids fall through with no
   * effect.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.submit_btn:
        submitCustomize();
        return;
    }
  }

  /**
   * Compression is switched off and the options are reapplied before each pick. getTakePhoto runs
   * first, so configTakePhoto finds takePhoto set. The limit parses to 1, so the single-image
   * gallery pick is used.
   */
  public void openAlbum() {
    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    Uri imageUri = Uri.fromFile(file);
    disableCompress(getTakePhoto());
    configTakePhoto();
    int limit = Integer.parseInt("1");
    if (limit > 1) {
      getTakePhoto().onPickMultiple(limit);
    } else {
      getTakePhoto().onPickFromGallery();
    }
  }

  /**
   * Captures a camera photo into a new timestamped file under the evronia folder, with the same
   * compression and options setup as openAlbum.
   */
  public void openCamera() {
    File file = new File(Environment.getExternalStorageDirectory(),
            "//evronia//" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    Uri imageUri = Uri.fromFile(file);
    disableCompress(getTakePhoto());
    configTakePhoto();
    getTakePhoto().onPickFromCapture(imageUri);
  }

  /**
   * The helper sees the result first, so camera and gallery returns reach takeSuccess, takeFail or
   * takeCancel.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    takePhoto.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Uses the compressed file if one exists, otherwise the original, and uploads it. On a 200 reply
   * the returned path and URL become a new imageList entry, which submitCustomize later joins.
   */
  @Override
  public void takeSuccess(TResult result) {
    String path;
    if (result.getImage().getCompressPath() == null) {
      path = result.getImage().getOriginalPath();
    } else {
      path = result.getImage().getCompressPath();
    }
    LogUtil.log(" image_path = ", "result：" + result.toString());
    LogUtil.log(" image_path = ", "takeSuccess：" + path);
    // When offline, the picked image is dropped with a toast and nothing is uploaded.
    if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
      showToast("请检查网络");
      return;
    }
    MyApplication.api.uploadImage(new File(path), new Response.Listener() {
      @Override
      public void onResponse(Object o) {
        onUploadImage((UploadImageVO) o);
      }

      public void onUploadImage(final UploadImageVO response) {
        Integer code = response.getCode();
        LogUtil.log("uploadImage", response.toString());
        if (code == 200) {
          UploadImageVOData data = response.getData();
          Home_bean shop_bean = new Home_bean(data.getPath(), data.getUrl());
          imageList.add(shop_bean);
          photoAdapter.notifyDataSetChanged();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        showToast("网络出错，请稍后再试");
      }
    });
  }

  /**
   * Lazily builds the helper the same way as onCreate, so callers get an instance even before
   * onCreate has run.
   */
  public com.bananalab.takephoto_library.app.TakePhoto getTakePhoto() {
    if (takePhoto == null) {
      takePhoto = (com.bananalab.takephoto_library.app.TakePhoto) com.bananalab.takephoto_library.c.TakePhotoInvocationHandler.of(this)
              .bind(new com.bananalab.takephoto_library.app.TakePhotoImpl(this, this));
    }
    return takePhoto;
  }

  @Override
  public void takeFail(TResult result, String msg) {
    LogUtil.log(" image_path = ", "takeFail:" + msg);
  }

  @Override
  public void takeCancel() {
    LogUtil.log(" image_path = ", getResources().getString(R.string.msg_operation_canceled));
  }

  /**
   * Permission gate the helper calls before an operation. A WAIT result means permissions were
   * requested, so the operation is kept in pendingInvoke and resumed when the result arrives.
   */
  @Override
  public com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(com.bananalab.takephoto_library.b.InvokeParam invoke) {
    com.bananalab.takephoto_library.c.PermissionManager.TPermissionType permissionState = com.bananalab.takephoto_library.c.PermissionManager.checkPermission(
            com.bananalab.takephoto_library.b.TContextWrap.of(this), invoke.getMethod());
    if (com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT.equals(permissionState)) {
      pendingInvoke = invoke;
    }
    return permissionState;
  }

  /**
   * The helper writes its state into the same bundle that onCreate later passes back to it.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    getTakePhoto().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  /**
   * Hands the parsed grant result and pendingInvoke to the library, which then carries on with or
   * abandons the stored operation.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    com.bananalab.takephoto_library.c.PermissionManager.handlePermissionsResult(this,
            com.bananalab.takephoto_library.c.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvoke, this);
  }

  /**
   * Selects the library's own gallery and turns on image correction. It requires takePhoto to be
   * non-null.
   */
  private void configTakePhoto() {
    TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
    builder.setWithOwnGallery(true);
    builder.setCorrectImage(true);
    takePhoto.setTakePhotoOptions(builder.create());
  }

  /**
   * A null config with false turns compression off, so takeSuccess normally gets only an original
   * path.
   */
  private void disableCompress(com.bananalab.takephoto_library.app.TakePhoto takePhoto) {
    takePhoto.onEnableCompress(null, false);
  }

  @Override
  public void onReload() {

  }

  @Override
  public void beforeExit() {

  }

  /**
   * On a 200 reply, sets the header image, the keyword tags and the space choices. Errors and
   * other codes are ignored.
   */
  private void loadCustomizeData() {
    MyApplication.api.getCustomizeData(new Response.Listener() {
      @Override
      public void onResponse(Object o) {
        onCustomizeData((InlineResponse20032) o);
      }

      public void onCustomizeData(InlineResponse20032 response) {
        if (response.getCode() == 200) {
          String bgUrl = response.getBgImage();
          loadImage(bgImage, bgUrl);
          List<InlineResponse2003Tags> tags = response.getTags();
          List<String> strings = new ArrayList<>();
          for (InlineResponse2003Tags item : tags) {
            tagNames.add(item.getTagName());
          }
          // More than seven tags show the first seven plus the padded ellipsis tag that the tag
          // click listener looks for. For ten tags, eight entries are shown, and tagNames keeps
          // all ten.
          if (tags.size() > 7) {
            for (int i = 0; i < 7; i++) {
              strings.add(tags.get(i).getTagName());
            }
            strings.add("       …       ");
          } else {
            for (InlineResponse2003Tags item : tags) {
              strings.add(item.getTagName());
            }
          }
          tagLayout.addTags(strings);

          List<InlineResponse2003Spaces> spaces = response.getSpaces();
          for (int i = 0; i < spaces.size(); i++) {
            spaceNames.add(spaces.get(i).getSpaceName());
          }
          // Spaces follow the style rule: above five, the grid shows five names plus an ellipsis
          // entry.
          if (spaces.size() > 5) {
            for (int i = 0; i < 5; i++) {
              visibleSpaces.add(spaces.get(i).getSpaceName());
            }
            visibleSpaces.add("…");
          } else {
            for (int i = 0; i < spaces.size(); i++) {
              visibleSpaces.add(spaces.get(i).getSpaceName());
            }
          }
          spaceAdapter.addAll(visibleSpaces);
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
   * Draws types as square cells of tagItemSize. An entry with an empty tag image becomes the
   * expand or collapse toggle, with its arrow chosen by artTagsExpanded. Other entries show their
   * image and are highlighted when their id equals typeId.
   */
  private class ArtTagAdapter extends ArrayAdapter<InlineResponse2002ArtTags> {

    public ArtTagAdapter(Context context) {
      super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.customize_item_image, null);
      }
      RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);
      // Size and background are set on every bind, so recycled views never keep another item's
      // size or highlight.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagItemSize, tagItemSize);
      root.setLayoutParams(layoutParams);
      InlineResponse2002ArtTags item = getItem(position);
      ImageView back = (ImageView) convertView.findViewById(R.id.back);
      CircleImageView header = (CircleImageView) convertView.findViewById(R.id.artist_header);
      ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);
      TextView textTag = (TextView) convertView.findViewById(R.id.edit_content_tag);

      textTag.setText(item.getTagName());

      if (TextUtils.isEmpty(item.getTagImage())) {
        select.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        root.setBackgroundResource(R.drawable.oval_hui);
        back.setVisibility(View.VISIBLE);
        if (artTagsExpanded) {
          back.setImageResource(R.drawable.ic_up);
        } else {
          back.setImageResource(R.drawable.ic_more);
        }
      } else {
        header.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        loadGalleryImage(header, item.getTagImage());
        if (typeId != null && typeId.equals(item.getId())) {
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
   * Same drawing as ArtTagAdapter, except the toggle arrow follows materialExpanded and the
   * highlight follows materialId.
   */
  private class MaterialAdapter extends ArrayAdapter<InlineResponse2002ArtTags> {

    public MaterialAdapter(Context context) {
      super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.customize_item_image, null);
      }
      RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagItemSize, tagItemSize);
      root.setLayoutParams(layoutParams);
      InlineResponse2002ArtTags item = getItem(position);
      ImageView back = (ImageView) convertView.findViewById(R.id.back);
      CircleImageView header = (CircleImageView) convertView.findViewById(R.id.artist_header);
      ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);
      TextView textTag = (TextView) convertView.findViewById(R.id.edit_content_tag);

      textTag.setText(item.getTagName());

      if (TextUtils.isEmpty(item.getTagImage())) {
        select.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        root.setBackgroundResource(R.drawable.oval_hui);
        back.setVisibility(View.VISIBLE);
        if (materialExpanded) {
          back.setImageResource(R.drawable.ic_up);
        } else {
          back.setImageResource(R.drawable.ic_more);
        }
      } else {
        header.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        loadGalleryImage(header, item.getTagImage());
        if (materialId != null && materialId.equals(item.getId())) {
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
   * Draws style names as text cells of styleItemWidth, with a highlight and check mark when the
   * name equals selectedStyle. The ellipsis entry never matches, because the click listener never
   * selects it.
   */
  private class StyleAdapter extends ArrayAdapter<String> {

    public StyleAdapter(Context context) {
      super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.customize_item_text, null);
      }
      RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);
      // Changes the width on the view's existing layout params in place.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
      layoutParams.width = styleItemWidth;
      String item = getItem(position);
      TextView textTag = (TextView) convertView.findViewById(R.id.text);
      ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);

      textTag.setText(item);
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
   * Same drawing as StyleAdapter, applied to space names and selectedSpace.
   */
  private class SpaceAdapter extends ArrayAdapter<String> {

    public SpaceAdapter(Context context) {
      super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.customize_item_text, null);
      }
      RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.imageRoot);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
      layoutParams.width = styleItemWidth;
      String item = getItem(position);
      TextView textTag = (TextView) convertView.findViewById(R.id.text);
      ImageView select = (ImageView) convertView.findViewById(R.id.ivSelect);

      textTag.setText(item);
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
