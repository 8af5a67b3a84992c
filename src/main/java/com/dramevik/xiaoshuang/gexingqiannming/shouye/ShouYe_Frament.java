/*
 * Builds the home screen fragment: a set of tiles that each open another screen, a random test
 * title, and an auto-advancing pager. The pager shows two fixed signature texts, plus an optional
 * ad page read from a stored JSON setting. onActivityCreated first calls viewInit to look up views
 * and attach the shared click listener, then fills the page list that both the inner adapter and
 * the handler read. The handler first advances the pager three seconds in, then every ten seconds;
 * the page listener writes the selected position back into view_pager_index and recolours the tab
 * indicators. Every click goes through onClick, which handles two ids itself and passes the rest
 * to doReward.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.ShouCangActivity;
import com.dramevik.xiaoshuang.gexingqiannming.ceshi.AiQing_Ceshi_Content1;
import com.dramevik.xiaoshuang.gexingqiannming.ceshi.CeShi_Activity;
import com.dramevik.xiaoshuang.gexingqiannming.h5.FortuneActivity;
import com.dramevik.xiaoshuang.gexingqiannming.h5.WebH5Activity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ApplicationKey;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DisplayUtil;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.view.AdWebView;
import com.dramevik.xiaoshuang.gexingqiannming.view.CustomViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYe_Frament extends Fragment implements ApplicationKey {
	private RelativeLayout layoutParent;
	private TextView sceshi;
	private TextView xiaoceshi;
	private ImageView sshangcheng;
	private TextView title;
	int suiji;
	int i = 0;
	Context context;
	/**
	 * doReward reuses this one intent for several targets, so an extra put on it (such as num)
	 * stays on it for every later launch made with it.
	 */
	Intent intent = new Intent();
	String text;
	String text1;
	int num;
	private CustomViewPager viewPager;
	private List<View> views = new ArrayList<View>();
	private List<ImageView> images;
	private LinearLayout viewPagerTabs;
	private AdWebView adWeb;
	private TextView tvAdExit;
	private ViewPagerAdapter adapter;
	/**
	 * Both the handler and onPageSelected write this index, and the handler's next step starts
	 * from it.
	 */
	private int view_pager_index = 0;  //当前页面下标

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated without attaching, because the fragment framework adds the returned
		// view to container.
		View view = inflater.inflate(R.layout.shouye_frament, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// viewInit must run first: it sets viewPager and viewPagerTabs, which the ad branch and
		// the adapter setup below rely on.
		viewInit();
		layoutParent = (RelativeLayout) getView().findViewById(
				R.id.layoutParent);
		title = (TextView) getView().findViewById(R.id.title);
		// onClick passes title on to doReward, which opens WebActivity for it.
		title.setOnClickListener(onClick);

		// A recreated view builds its pages anew.
		views.clear();
		// These two text pages are the whole pager when no ad page is added.
		TextView firstText = new TextView(context);
		firstText.setText("『原创签名』\n\n流逝的时光下 是一颗千疮百孔的心 如琉璃般易碎。 涅槃，陪君醉笑三千场，不诉离殇");
		firstText.setTextColor(context.getResources().getColor(R.color.font_color_black));
		firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		firstText.setGravity(Gravity.CENTER_VERTICAL);
		firstText.setPadding(DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10), 0);
		views.add(firstText);
		TextView secondText = new TextView(context);
		secondText.setText("『原创签名』\n\n我爱你，你爱她。你给了她自己的全部，却连一个眼神都不愿施舍给我");
		secondText.setTextColor(context.getResources().getColor(R.color.font_color_black));
		secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		secondText.setGravity(Gravity.CENTER_VERTICAL);
		secondText.setPadding(DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10), 0);
		views.add(secondText);
		// The ad page is built only when the stored app_ad text is non-empty and contains the
		// channel id anywhere in it; otherwise tab 2 is hidden.
		String appAdJson = PreferencesUtils.getString(context,"app_ad");
		if(!TextUtils.isEmpty(appAdJson)&&appAdJson.contains(CommonData.channelId))
		{
			try {
				// The expected shape is an object whose list array's first element has imgUrl,
				// name, des, packageName, action and webUrl. An empty list or a missing key throws
				// JSONException, which skips to the catch.
				JSONObject json = new JSONObject(appAdJson);
				JSONArray jsonArray = json.getJSONArray("list");  //获取list中的对象
				JSONObject object = jsonArray.getJSONObject(0);
				View convertView = LayoutInflater.from(context).inflate(R.layout.view_viewpager_item,null,false);
				ImageView imgShareIcon = (ImageView) convertView.findViewById(R.id.imgShareIcon);
				TextView tvName = (TextView)convertView.findViewById(R.id.tvName);
				TextView tvDes = (TextView)convertView.findViewById(R.id.tvDes);
				String imgUrl = object.getString("imgUrl");
				String name = object.getString("name");
				String des = object.getString("des");
				final String packageName = object.getString("packageName");
				final String action = object.getString("action");
				final String webUrl = object.getString("webUrl");
				// An imgUrl containing http is loaded from the network; any other value is looked
				// up as a drawable name in this app's package.
				if(imgUrl.contains("http")) {
					ImageLoader.getInstance().displayImage(imgUrl, imgShareIcon);
				}else {
					imgShareIcon.setImageResource(context.getResources().getIdentifier(imgUrl, "drawable", context.getPackageName()));
				}
				tvName.setText(name);
				tvDes.setText(des);
				// This is built even for the browser action; only the appstore branch uses it.
				final String marketUrl = "market://details?id=" + packageName;
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context,"ad_cilck");
						// startActivity throws when no installed app can handle the VIEW intent;
						// the catch below turns that into a toast instead of a crash.
						try {
							// The browser action opens webUrl unless it is empty, and appstore
							// opens the store page for packageName. Any other action only records
							// the analytics event.
							if(action.equals("browser")) {
								if (!TextUtils.isEmpty(webUrl))
								{
									Intent intent = new Intent("android.intent.action.VIEW");
									intent.setData(Uri.parse(webUrl));
									startActivity(intent);
								}
							}else if(action.equals("appstore")) {
								Intent intent = new Intent("android.intent.action.VIEW");
								intent.setData(Uri.parse(marketUrl));
								startActivity(intent);
							}
						} catch(Exception e) {
							// 防止报错，若无法启动应用商店，Toast出相应提示
							Toast.makeText(context, "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});

				// Inserting at index 0 puts the ad first and shifts the text pages to 1 and 2; tab
				// 2 is then shown so three indicators match three pages.
				views.add(0,convertView);
				viewPagerTabs.getChildAt(2).setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
				// The ad view is added only after every key parses, so a failure leaves just the
				// two text pages, and the third indicator is hidden to match.
				viewPagerTabs.getChildAt(2).setVisibility(View.GONE);
			}
		}
		else
		{
			viewPagerTabs.getChildAt(2).setVisibility(View.GONE);
		}
		// The adapter reads views directly, so views must be complete before this point.
		adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		// Only this first message has the 3 s delay; each handled message then schedules the next
		// one 10 s later.
		handler.sendEmptyMessageDelayed(1001,3000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1001:
					// Pages cycle through all pages and back to 0 (0→1→2→0 with the ad page, else
					// 0→1→0). onPageSelected keeps view_pager_index in sync with manual swipes, so the
					// cycle continues from the page the user left.
					if(view_pager_index >= views.size() - 1)
					{
						view_pager_index = 0;
					}else {
						view_pager_index++;
					}
					viewPager.setCurrentItem(view_pager_index);
					// Rescheduling here keeps the loop running until onDestroyView removes the
					// pending 1001 messages.
					handler.sendEmptyMessageDelayed(1001,10000);
					break;
			}

		}
	};

	@Override
	public void onDestroyView() {
		// The auto-advance stops with the view; onActivityCreated starts it again for a new view.
		handler.removeMessages(1001);
		super.onDestroyView();
	}

	public void viewInit() {
		// nextInt gives 0 to length-1, here 0–31 over the 32 titles. The same index is later sent
		// as the num extra when sceshi is tapped.
		randomIndex = random.nextInt(str_ceshi.length);
		sceshi = (TextView) getView().findViewById(R.id.sceshi);
		sceshi.setText(str_ceshi[randomIndex]);
		sceshi.setOnClickListener(onClick);
		more = (ImageView) getView().findViewById(R.id.more);
		more.setOnClickListener(onClick);
		adWeb = (AdWebView) getView().findViewById(R.id.adWeb);
		tvAdExit = (TextView) getView().findViewById(R.id.tvExitAd);
		xiaoceshi = (TextView) getView().findViewById(R.id.xiaoceshi);
		xiaoceshi.setOnClickListener(onClick);
		// These views are not kept in fields; they are wired straight to the shared listener and
		// told apart by id in doReward.
		getView().findViewById(R.id.sqianming).setOnClickListener(onClick);
		getView().findViewById(R.id.swangming).setOnClickListener(onClick);
		getView().findViewById(R.id.sfenzu).setOnClickListener(onClick);
		getView().findViewById(R.id.stouxiang).setOnClickListener(onClick);
		sshangcheng = (ImageView) getView().findViewById(R.id.sshangcheng);
		sshangcheng.setOnClickListener(onClick);
		getView().findViewById(R.id.sshoucang).setOnClickListener(onClick);
		getView().findViewById(R.id.szhenggao).setOnClickListener(onClick);
		title = (TextView) getView().findViewById(R.id.title);
		viewPager = (CustomViewPager) getView().findViewById(R.id.adViewPager);
		viewPagerTabs = (LinearLayout) getView().findViewById(R.id.viewPagerTabs);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private ImageView more;
	int randomIndex;
	Random random = new Random();
	/**
	 * Each title's position in this array is the num value sent when that title is the one shown.
	 */
	String[] str_ceshi = new String[]{"测一测婚后你能有优质的生活质量吗？",
			"测一测究竟是谁阻挡了你的金玉良缘？",
			"测一测就算是独角戏，你也愿意为谁守护终生",
			"测一测恋爱方式你选对了吗？",
			"测一测恋人最希望你做的是什么",
			"测一测哪种异性最容易泡到你？",
			"测一测能让你奋不顾身的男人类型",
			"测一测你的爱情需要几年的长跑？",
			"测一测你的跨国情缘指数有多高",
			"测一测你对爱情是顺其自然还是奋不顾身",
			"测一测你还能赶上今年脱单的末班车",
			"测一测你是天生少奶奶命嘛",
			"测一测你在感情中有何不为人知的阴暗面",
			"测一测你在他心中的地位有多重要",
			"测一测情人如果敢背叛你，你对TA会有多狠？",
			"测一测同床共枕下的你们，会是怎样的婚姻模式",
			"测一测遇见真爱，你还剩下多少幸运值",
			"测一测缘分深不深",
			"测一测在爱情中，你是优雅高贵还是容易犯贱",
			"测一测主动追求他对你来说有可能吗",
			"搞定男票_你行还是不行？",
			"海誓山盟再多大难时陪你的还是他吗？",
			"结婚之后会改变你的是什么？",
			"哪种类型男生最适合与你长相厮守？",
			"你的男票将来会是个好老公吗？",
			"你结婚在哪个年龄阶段会比较好？",
			"你们上演的是哪种类型爱情戏",
			"你是一个外貌协会的人吗？",
			"你适合走哪一种恋爱路线呢？",
			"丘比特之神在什么时候眷顾你呢",
			"未来的你会和谁共度余生？",
			"一杯咖啡，就能测出你的恋爱观"};
	/**
	 * One listener serves every tappable view on this screen. The gag tile and the menu button are
	 * handled here, and every other id goes to doReward.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.szhenggao) {
				startActivity(new Intent(context, ZhengGao_Activity.class));
			} else if (v.getId() == R.id.more) {
				// The menu shows a one-item list, and choosing that item opens WebH5Activity with
				// the privacy page address in its url extra.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				String[] strArray = new String[]{"隐私协议"};
				builder.setItems(strArray,(dialog, which) -> {
					Intent intent = new Intent(getActivity(), WebH5Activity.class);
					intent.putExtra("url","http://conf.example/app/android/com.qianming.fenzu/privacy.html");
					getActivity().startActivity(intent);
				});
				builder.show();
			} else {
				doReward(v);
			}
		}
	};

	/**
	 * Switches on the clicked view's id, and ids without a case do nothing. Some cases build a
	 * fresh Intent, while others reuse the shared intent field, which keeps any num extra from an
	 * earlier sceshi tap.
	 */
	private void doReward(View v) {
		switch (v.getId()) {
			case R.id.sceshi:
				// randomIndex is set once per view in viewInit, so it matches the title sceshi is
				// showing.
				intent.putExtra("num", randomIndex);
				startActivity(intent
						.setClass(context, AiQing_Ceshi_Content1.class));
				break;

			case R.id.sqianming:
				startActivity(new Intent(context, SignatureActivity.class));
				break;
			case R.id.swangming:
				startActivity(new Intent(context, NicknameActivity.class));
				break;
			case R.id.sfenzu:
				startActivity(new Intent(context, GroupActivity.class));
				break;

			// Targets follow the code as written: stouxiang opens FortuneActivity and sshangcheng
			// opens TouxiangActivity.
			case R.id.stouxiang:
				startActivity(intent.setClass(context, FortuneActivity.class));
				break;
			case R.id.sshangcheng:
				startActivity(intent.setClass(context, TouxiangActivity.class));
				break;
			case R.id.sshoucang:
				startActivity(intent.setClass(context, ShouCangActivity.class));
				break;
			case R.id.title:
				startActivity(intent.setClass(context, WebActivity.class));
				break;
			case R.id.xiaoceshi:
				startActivity(intent.setClass(context, CeShi_Activity.class));
				break;

			default:
				break;
		}
	}

	/**
	 * The pages are the views list itself, and each View is its own key object, so
	 * isViewFromObject compares identity and no page is rebuilt when it comes back.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page is found again by position in views, which relies on the list not changing
			// after the adapter is set.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The stored view is added as it is. A View can have only one parent, so destroyItem
			// must have removed it before it is added again.
			container.addView(views.get(position));
			return views.get(position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Syncing here lets the auto-advance continue from a page the user swiped to.
			view_pager_index = position;
			// Indicators cover only positions 0–2. The selected child gets title_bg_color and
			// every other child gets the half colour, including a hidden tab 2.
			if(position<=2)
			{
				for(int i=0;i<viewPagerTabs.getChildCount();i++)
				{
					if(i==position)
					{
						viewPagerTabs.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.title_bg_color));
					}
					else {
						viewPagerTabs.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.half_title_bg_color));
					}
				}
			}
		}
	}

}
