/*
 * Shows one user's home page inside a pull-to-refresh scroll view: a header with avatar, name, fan
 * and follow counts and a follow button, a horizontal strip of works, and a list of dynamics.
 * initView adds the inflated header to the scroll view and binds both adapters to this activity's
 * lists. initData decides whether the page is the signed-in user's own. loadUserHome clears all
 * list and paging state, fetches the profile, and on success chains loadDynamic for page 1; each
 * pull-up then calls loadMoreDynamic for the next page. A full reload runs on every onResume, on
 * each RefreshEvent and on onReload.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.evronia.app.R;
import com.evronia.app.adapter.ArtistDynamicAdapter;
import com.evronia.app.adapter.MyWorksAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.event.RefreshEvent;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.SpaceItemDecoration;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.ArtistDynamicVOData;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.UserArtClipDiscussVO;
import io.swagger.client.model.UserHomeVO;
import io.swagger.client.model.UserHomeVOData;
import io.swagger.client.model.WorkVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户个人主页：作品与动态
 */
public class PersonHomePageActivity extends StepActivity {
	@ViewInject(R.id.title)
	BackActionTitleViwe titleView;
	/**
	 * Pull-down reloads the whole page through loadUserHome; pull-up fetches the next page of
	 * dynamics through loadMoreDynamic.
	 */
	@ViewInject(R.id.mPullToRefreshListView)
	PullToRefreshScrollView refreshScrollView;

	CircleImageView headerImage;
	TextView nameText;
	TextView fanFollowText;
	LinearLayout followLayout;
	ImageView followImage;
	TextView followText;
	RelativeLayout collowLayout;
	RelativeLayout dynamicPrivateLayout;
	RecyclerView recyclerView;
	RelativeLayout dynamicLayout;
	LinearLayout gotoArtclipLayout;
	RelativeLayout artclipPrivateLayout;
	LinearLayout emptyLayout;
	MyListView listView;
	LinearLayout titleBarLayout;
	/**
	 * Set from the "userid" intent extra, which is -1 when the extra is absent; every profile and
	 * dynamic request is made for this id.
	 */
	int userId;
	MyWorksAdapter worksAdapter;
	ArtistDynamicAdapter dynamicAdapter;

	/**
	 * Null until the first successful profile response; the follow button ignores taps until then.
	 */
	UserHomeVOData userHome;
	/**
	 * One-based page of dynamics last requested, ten items per page; loadUserHome resets it to 1.
	 */
	int page = 1;
	int pageSize = 10;

	/**
	 * The adapter holds this same list instance, so it must be cleared and refilled, never
	 * replaced; the set filters repeated works and records which ones can be removed after an
	 * un-collect.
	 */
	List<WorkVO> works = new ArrayList<>();
	Set<WorkVO> collectedWorks = new HashSet<>();

	/**
	 * Shared with the dynamics adapter and with the item-click handler, which indexes into it by
	 * position; the set keeps an item that arrives in two overlapping pages from showing twice.
	 */
	List<ArtistDynamicVOData> dynamics = new ArrayList<>();
	Set<ArtistDynamicVOData> dynamicSet = new HashSet<>();

	boolean isSelf = false;
	/**
	 * Server flags that stay null until a profile loads; they decide whether an empty section is
	 * hidden or shows its private placeholder.
	 */
	Boolean hasWorks = null;
	Boolean hasDynamic = null;

	@Override
	protected int getLayoutId() {
		return R.layout.artistrecommend_activity;
	}

	@Override
	protected void initView() {
		emptyLayout = (LinearLayout) findViewById(R.id.empt_layout);
		titleBarLayout = (LinearLayout) findViewById(R.id.titleBar);
		// Inflated with no parent because it is added as the scroll view's single child further
		// down.
		View view = LayoutInflater
				.from(getActivityContext())
				.inflate(R.layout.person_homepage_header,
						null);
		// These header views are looked up through the activity, while the ones from goto_artclip
		// onward are looked up inside the inflated header view.
		headerImage = (CircleImageView) findViewById(R.id.artist_header);
		nameText = (TextView) findViewById(R.id.artist_name);
		fanFollowText = (TextView) findViewById(R.id.fan_follow_num);
		followLayout = (LinearLayout) findViewById(R.id.follow_layout);
		followImage = (ImageView) findViewById(R.id.follow_image);
		followText = (TextView) findViewById(R.id.follow_txt);

		gotoArtclipLayout = (LinearLayout) view.findViewById(R.id.goto_artclip);
		collowLayout = (RelativeLayout) view.findViewById(R.id.collow_layout);
		dynamicPrivateLayout = (RelativeLayout) view
				.findViewById(R.id.dynamic_private);
		dynamicLayout = (RelativeLayout) view.findViewById(R.id.dynamic_layout);
		artclipPrivateLayout = (RelativeLayout) view
				.findViewById(R.id.artclip_private);
		recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		listView = (MyListView) view.findViewById(R.id.myListview);
		// 创建布局管理
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// 添加分割线
		SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtils
				.dpToPx(getActivityContext(), 20), 3);
		recyclerView.addItemDecoration(decoration);
		// 设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		ScrollView scrollView = refreshScrollView
				.getRefreshableView();
		scrollView.addView(view);
		// Pull-up loading stays on, but automatic loading on scroll is off, so more dynamics load
		// only on an explicit pull-up.
		refreshScrollView.setPullLoadEnabled(true);
		refreshScrollView.setScrollLoadEnabled(false);
		refreshScrollView.setPullRefreshEnabled(true);

		// Both adapters are handed the live lists, so changing a list and calling
		// notifyDataSetChanged is what updates the screen.
		worksAdapter = new MyWorksAdapter(getActivityContext(),
				works, R.layout.item_content_gridview);
		recyclerView.setAdapter(worksAdapter);
		dynamicAdapter = new ArtistDynamicAdapter(getActivityContext(),
				dynamics);
		listView.setAdapter(dynamicAdapter);

	}

	@Override
	protected void initParams() {
	}

	@Override
	protected void initData() {
		userId = getIntent().getIntExtra("userid", -1);
		if (userId == -1) {
			exitWithSlideOut();
		}
		// A width of -1 is MATCH_PARENT. The works block is 250 dp high on the user's own page and
		// 292 dp on another user's page, where the link to the art clip screen is also shown.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) collowLayout
				.getLayoutParams();
		lp.width = -1;
		// Compares against the signed-in user's stored "USERID", defaulting to -1 when no one is
		// signed in.
		if (userId == SignPrefs.getInt(getActivityContext(), "USERID", -1)) {
			lp.height = DensityUtils.dpToPx(getActivityContext(), 250);
			gotoArtclipLayout.setVisibility(View.GONE);
			followLayout.setVisibility(View.GONE);
			isSelf = true;
		} else {
			lp.height = DensityUtils.dpToPx(getActivityContext(), 292);
			gotoArtclipLayout.setVisibility(View.VISIBLE);
			followLayout.setVisibility(View.VISIBLE);
			isSelf = false;
		}
		LogUtil.log("PersonHomePageActivity", userId + "");
		titleView.setTitle("主页");
		// Registers for onEvent once the views and userId are set. EventBus delivers an
		// already-posted sticky RefreshEvent as soon as registration happens.
		registerEventBus();
	}

	@Override
	protected void initListener() {
		gotoArtclipLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the art clip detail screen for the user whose page is being shown.
				Intent intent = new Intent(getActivityContext(),
						ArtChipDetialsActivity.class);
				intent.putExtra("USERID", userId);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is used directly as an index into dynamics, so this depends
				// on the list showing the dynamics in list order.
				Intent intent = new Intent(getActivityContext(),
						WorksDetailsActivity.class);
				intent.putExtra("work_id",
						dynamics.get(position).getWorkid());
				startActivity(intent);
			}
		});
		titleView.setListener(new BackActionTitleViwe.BackActionListener() {

			@Override
			public void onBackClick() {
				exitWithSlideOut();
			}

			@Override
			public void onActionClick() {
			}
		});
		// 刷新监听
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						loadUserHome();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						loadMoreDynamic();
					}
				});
		worksAdapter.setListener(new MyWorksAdapter.OnWorkClickListener() {

			@Override
			public void onCollectClick(final WorkVO work) {
				// The network check comes before the sign-in check, so an offline user sees the
				// toast rather than the login screen.
				if (!NetworkInputUtils
						.isNetworkAvailable(getActivityContext())) {
					showToastSafe("请检查网络");
					return;
				}
				// With no stored access token, the login screen opens with a slide-up animation
				// and no request is sent.
				if (StringUtils.isEmpty(SignPrefs.getString(
						getActivityContext(),
						"AccessToken_AccessToken", ""))) {
					Intent intent = new Intent(getActivityContext(),
							LoginActivity.class);
					startActivity(intent);
					((Activity) getActivityContext())
							.overridePendingTransition(
									R.anim.base_slide_bottom_in,
									R.anim.base_slide_remain);
					return;
				}

				// The third argument selects the action: 0 removes the collection and 1 adds it.
				// The screen changes only when the server returns code 200; network errors are
				// ignored and the work keeps its old state.
				if (work.getIsCollect()) {
					MyApplication.api
							.commentCollectWork(
									getAccessToken(),
									 work.getId(),
									0,
									new Response.Listener<BaseVO>() {

										@Override
										public void onResponse(
												BaseVO response) {
											if (response.getCode() == 200) {
												// On the user's own page a removed work is taken out
												// of the strip; the removal happens only if the set
												// still tracked that work. On another user's page
												// only its flag is cleared.
												if (isSelf) {
													if (collectedWorks
															.remove(work)) {
														works.remove(work);
													}
												} else {
													work.setIsCollect(false);
												}
												worksAdapter
														.notifyDataSetChanged();
											}
										}
									}, new Response.ErrorListener() {

										@Override
										public void onErrorResponse(VolleyError error) {
										}
									});
				} else {
					MyApplication.api.commentCollectWork(getAccessToken(),
							work.getId(), 1, new Response.Listener<BaseVO>() {

								@Override
								public void onResponse(BaseVO response) {
									if (response.getCode() == 200) {
										work.setIsCollect(true);
										worksAdapter.notifyDataSetChanged();
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
								}
							});
				}
			}

			@Override
			public void onImageClick(WorkVO work) {
				Intent intent = new Intent(getActivityContext(),
						WorksDetailsActivity.class);
				intent.putExtra("work_id", work.getId());
				startActivity(intent);
			}
		});
		// Reply and comment actions on dynamics do nothing on this screen.
		dynamicAdapter
				.setListener(new ArtistDynamicAdapter.DynamicActionListener() {

					@Override
					public void onReplyClick(ArtistDynamicVOData data) {
					}

					@Override
					public void onCommentClick(ArtistDynamicVOData data) {
					}
				});
		followLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetworkInputUtils
						.isNetworkAvailable(getActivityContext())) {
					showToastSafe("请检查网络");
					return;
				}
				// Taps are ignored until a profile has loaded, because the target user id and
				// current follow state come from userHome.
				if (userHome == null) {
					return;
				}
				if (StringUtils.isEmpty(SignPrefs.getString(
						getActivityContext(),
						"AccessToken_AccessToken", ""))) {
					Intent intent = new Intent(getActivityContext(),
							LoginActivity.class);
					startActivity(intent);
					((Activity) getActivityContext())
							.overridePendingTransition(
									R.anim.base_slide_bottom_in,
									R.anim.base_slide_remain);
					return;
				}
				// Uses the same 0 and 1 convention as collecting. The button is redrawn first and
				// then the cached profile flag is updated, so the next tap sends the opposite
				// action.
				if (userHome.getIsFollow()) {
					MyApplication.api.commenFollowUser(getAccessToken(),
							userHome.getUserid(), 0,
							new Response.Listener<BaseVO>() {

								@Override
								public void onResponse(BaseVO response) {
									if (response.getCode() == 200) {
										updateFollowState(false);
										userHome.setIsFollow(false);
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
								}
							});
				} else {
					MyApplication.api.commenFollowUser(getAccessToken(),
							userHome.getUserid(), 1,
							new Response.Listener<BaseVO>() {

								@Override
								public void onResponse(BaseVO response) {
									if (response.getCode() == 200) {
										updateFollowState(true);
										userHome.setIsFollow(true);
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
								}
							});
				}
			}
		});
	}

	/**
	 * Moves page forward before sending the request and moves it back on a non-200 code or a
	 * network error. For example, if page 2 fails, page returns to 1 and the next pull-up asks for
	 * page 2 again.
	 */
	private void loadMoreDynamic() {
		if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
			showToastSafe("请检查网络");
			refreshScrollView.onPullUpRefreshComplete();
			return;
		}
		page++;
		showLoading();
		MyApplication.api.commonDynamic(getAccessToken(), userId,
				page, pageSize,
				new Response.Listener<UserArtClipDiscussVO>() {

					@Override
					public void onResponse(UserArtClipDiscussVO response) {
						// The pull-up indicator is closed before anything else so it never stays
						// open, whatever code comes back.
						refreshScrollView.onPullUpRefreshComplete();
						hideLoading();
						Integer code = response.getCode();
						LogUtil.log("动态加载更多", response.toString());
						if (code != 200) {
							page--;
						}
						if (code == 200) {
							List<ArtistDynamicVOData> dynamicList = response
									.getData();
							// A successful but empty page appends nothing, and page keeps its new
							// value.
							if (dynamicList == null || dynamicList.isEmpty()) {
							} else {
								LogUtil.log("动态条数", dynamicList.size() + "");
								for (ArtistDynamicVOData each : dynamicList) {
									if (dynamicSet.add(each)) {
										dynamics.add(each);
									}
								}
								dynamicAdapter.notifyDataSetChanged();
							}

						} else if (code == 401) {
							showReloginDialog();
						} else if (code == 500) {
							showServerError();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						refreshScrollView.onPullUpRefreshComplete();
						page--;
						showServerError();
					}
				});
	}

	/**
	 * 加载用户主页信息
	 */
	private void loadUserHome() {
		// Offline, the error view replaces the page and the title bar is hidden; the lists and
		// page number are left as they were.
		if (!NetworkInputUtils
				.isNetworkAvailable(this)) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.removeAllViews();
			emptyLayout.addView(errorView);
			titleBarLayout.setVisibility(View.GONE);
			refreshScrollView.onPullDownRefreshComplete();
			return;
		}
		showLoading();
		// All list and paging state is reset before the request, but the adapters are not notified
		// until the responses arrive.
		works.clear();
		collectedWorks.clear();
		dynamics.clear();
		dynamicSet.clear();
		page = 1;
		// Turned back on here because loadDynamic turns pull-up loading off when the first page of
		// dynamics is empty.
		refreshScrollView.setPullLoadEnabled(true);
		MyApplication.api.userHome(getAccessToken(), userId,
				new Response.Listener<UserHomeVO>() {

					@Override
					public void onResponse(UserHomeVO response) {
						Integer code = response.getCode();
						hideLoading();
						refreshScrollView.onPullDownRefreshComplete();
						LogUtil.log("userHome", response.toString());
						if (code == 200) {
							UserHomeVOData data = response.getData();
							userHome = data;
							titleBarLayout.setVisibility(View.VISIBLE);
							loadCachedImage(headerImage, data.getUserImg());
							hasWorks = data.getIsWorks();
							hasDynamic = data.getIsDynamic();
							nameText.setText(data.getUserName());
							// Fills the fans_follow format string with the fan count first and the
							// follow count second.
							String fansFollow = String.format(getResources()
									.getString(R.string.fans_follow), data
									.getFansNum(), data.getFollowNum());
							fanFollowText.setText(fansFollow);
							List<WorkVO> worksList = userHome.getWorks();
							// With no works returned, the flag decides: a true hasWorks hides the
							// whole works block, while false shows the private placeholder and
							// hides the strip and link.
							if (worksList == null || worksList.isEmpty()) {
								if (hasWorks) {
									collowLayout.setVisibility(View.GONE);
								} else {
									collowLayout.setVisibility(View.VISIBLE);
									artclipPrivateLayout
											.setVisibility(View.VISIBLE);
									recyclerView.setVisibility(View.GONE);
									gotoArtclipLayout.setVisibility(View.GONE);
								}
							} else {
								for (WorkVO each : worksList) {
									if (collectedWorks.add(each)) {
										works.add(each);
									}
								}
								worksAdapter.notifyDataSetChanged();
								collowLayout.setVisibility(View.VISIBLE);
								recyclerView.setVisibility(View.VISIBLE);
								artclipPrivateLayout.setVisibility(View.GONE);
								// The link to the art clip screen is shown only on another user's
								// page.
								if (isSelf) {
									gotoArtclipLayout.setVisibility(View.GONE);
								} else {
									gotoArtclipLayout.setVisibility(View.VISIBLE);
								}
							}
							// Dynamics are requested only after a profile succeeds, and they use
							// the page value of 1 set before this request.
							boolean isFollow = data.getIsFollow();
							updateFollowState(isFollow);
							loadDynamic();
							emptyLayout.setVisibility(View.GONE);
						} else if (code == 401) {
							showReloginDialog();
						} else if (code == 500) {
							showServerError();
							titleBarLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
							emptyLayout.removeAllViews();
							emptyLayout.addView(emptyView);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						refreshScrollView.onPullDownRefreshComplete();
						hideLoading();
						showServerError();
						emptyLayout.setVisibility(View.VISIBLE);
						emptyLayout.removeAllViews();
						emptyLayout.addView(emptyView);
						titleBarLayout.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Loads the first page of dynamics after a profile reload; later pages come from
	 * loadMoreDynamic.
	 */
	private void loadDynamic() {
		if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
			showToastSafe("请检查网络");
			return;
		}
		showLoading();
		MyApplication.api.commonDynamic(getAccessToken(), userId,
				page, pageSize,
				new Response.Listener<UserArtClipDiscussVO>() {

					@Override
					public void onResponse(UserArtClipDiscussVO response) {
						Integer code = response.getCode();
						hideLoading();
						if (code == 200) {
							List<ArtistDynamicVOData> dynamicList = response
									.getData();
							// An empty first page turns pull-up loading off. On the user's own
							// page the dynamics section is hidden; on another user's page a true
							// hasDynamic hides it, and false shows the private placeholder.
							if (dynamicList == null || dynamicList.isEmpty()) {
								refreshScrollView.setScrollLoadEnabled(false);
								refreshScrollView.setPullLoadEnabled(false);
								listView.setVisibility(View.GONE);
								if (isSelf) {
									dynamicLayout.setVisibility(View.GONE);
								} else {
									if (hasDynamic) {
										dynamicLayout.setVisibility(View.GONE);
										dynamicPrivateLayout
												.setVisibility(View.GONE);
									} else {
										dynamicPrivateLayout
												.setVisibility(View.VISIBLE);
										dynamicLayout
												.setVisibility(View.VISIBLE);
									}
								}
							} else {
								for (ArtistDynamicVOData each : dynamicList) {
									if (dynamicSet.add(each)) {
										dynamics.add(each);
									}
								}
								dynamicPrivateLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								dynamicAdapter.notifyDataSetChanged();
							}
							// When both sections end up hidden, the empty view is shown. For
							// example, on the user's own page with hasWorks true, no works and no
							// dynamics, both blocks are GONE and the empty view appears.
							if (dynamicLayout.getVisibility() == View.GONE
									&& collowLayout.getVisibility() == View.GONE) {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout.removeAllViews();
								emptyLayout.addView(emptyView);
							} else {
								emptyLayout.setVisibility(View.GONE);
							}
						} else if (code == 401) {
							showReloginDialog();
						} else if (code == 500) {
							showServerError();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						showServerError();
					}
				});
	}

	@Override
	public void onReload() {
		loadUserHome();
	}

	/**
	 * 关注的点击效果
	 */
	void updateFollowState(boolean isFollow) {
		if (isFollow) {
			followImage.setVisibility(View.GONE);
			followText.setText("已关注");
			followText.setTextColor(getResources().getColor(R.color.white));
			followLayout.setBackground(getResources().getDrawable(
					R.drawable.linearlayout_attention_select));
		} else {
			followText.setText("关注");
			followText.setTextColor(Color.parseColor("#7A6254"));
			followImage.setVisibility(View.VISIBLE);
			followLayout.setBackground(getResources().getDrawable(
					R.drawable.linearlayout_attention_selectno));
		}
		followLayout.setTag(isFollow);
	}

	/**
	 * Delivered on the main thread because the handler updates views; because the event is sticky,
	 * one posted before registration still triggers a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(RefreshEvent event) {
		loadUserHome();
	}

	/**
	 * Reloads every time the screen returns to the foreground, so the lists and page number reset
	 * on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadUserHome();
	}

	public void onExtraAction() {
	}
}
