/*
 * A panel shown under a chat input that works in one of two modes. It can page through emoji
 * images from the assets folder face/png, where each tap goes to the given EditText. It can also
 * scan local pictures on a background thread and show albums or pictures in horizontal strips for
 * sending. The constructor loads the emoji names, finds the views, then lets switchMode pick the
 * mode. Sending works in a fixed order: saveCompressedImage writes a JPEG and sets uploadFilePath,
 * then sendPictureMessage uploads that file. It then records the message locally and, for single
 * and normal group chats, the conversation too.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.lorbenix.ft.FtParam.FtFileType;
import com.fenvelio.gamestrategy.adapter.ChatEmotionGridviewAdapter;
import com.fenvelio.gamestrategy.adapter.GridViewShowAlbumAdapter;
import com.fenvelio.gamestrategy.adapter.GridViewShowPicAdapter;
import com.fenvelio.gamestrategy.adapter.NormalPagerAdapter;
import com.fenvelio.gamestrategy.bean.AlbumBean;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.HorizontalListView;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.SendMessageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

public class FloatShowEmoPicView extends BaseLinearLayout implements OnPageChangeListener
{
	int selectedTab;
	/**
	 * Static, so every instance shares it; it is set to true when the emoji pager is built or the
	 * picture strip is filled.
	 */
	public static boolean isShowing;
	/**
	 * Path of the compressed JPEG written by saveCompressedImage and read by sendPictureMessage
	 * for both the upload and the local message row.
	 */
	private String uploadFilePath;
	/**
	 * When non-empty, saveCompressedImage deletes this file and clears the field once the
	 * compressed copy is written.
	 */
	private String tempFilePath;
	/**
	 * These three fields are refreshed from the saved user profile at the start of every
	 * sendPictureMessage call.
	 */
	private String myUserId;
	private String myPhoto;
	private String myNickname;
	private ChatMessageDao chatMessageStore;
	private RecentConversationDao messageRecordStore;
	private FriendDao userCache;
	private SimpleGroup currentGroup;
	/**
	 * Folder name mapped to that folder's image paths, the shape that buildAlbumList turns into
	 * album entries.
	 */
	HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>();
	List<String> allPicPaths = new ArrayList<String>();
	List<AlbumBean> albumList = new ArrayList<AlbumBean>();
	private LinearLayout chatEmotionContainer;
	private RelativeLayout emotionContainer;
	private RelativeLayout pictureContainer;
	private HorizontalListView albumShowList;
	private HorizontalListView picShowList;
	Context context;
	/**
	 * Holds the constructor's currentName; the official-account branch uses it as the prefix of
	 * its preference keys.
	 */
	private String sessionKey;
	private EditText inputEdit;
	private List<String> emotionNames;
	private ViewPager faceViewPager;// 表情区域的viewpager
	private LinearLayout faceDotsContainer;// 表情区域的圆点的容器
	/**
	 * 10 columns times 2 rows gives 20 cells per emoji page; one cell is kept for the delete icon,
	 * so each page holds 19 emojis.
	 */
	private int columnCount = 10;
	private int rowCount = 2;
	private List<View> pagerViews = new ArrayList<View>();
	private int chatType;
	private boolean isOfficial;
	/**
	 * Package-private so the scanning helpers can post results back through it on the UI thread.
	 */
	Handler uiHandler = new AlbumLoadHandler(FloatShowEmoPicView.this);

	public FloatShowEmoPicView(Context context, String currentName, EditText inputEdit, int shouldShowWhich, int chatType, boolean isOfficial)
	{
		super(context);
		this.context = context;
		this.sessionKey = currentName;
		this.inputEdit = inputEdit;
		this.chatType = chatType;
		this.isOfficial = isOfficial;
		LayoutInflater.from(context).inflate(R.layout.show_emotion_or_pic_view, this);
		chatMessageStore = ChatMessageDao.getInstance(context);
		messageRecordStore = RecentConversationDao.getInstance(context);
		userCache = FriendDao.getInstance();
		// The names must load before switchMode, because initEmotionPager sizes the pager from
		// emotionNames, and initViews must run first because switchMode changes the containers.
		loadEmotionNames();
		initViews();
		switchMode(shouldShowWhich);
	}

	/**
	 * Returns null rather than an empty list when the map is empty. Each entry becomes one album
	 * whose cover is its first image, so every path list must be non-empty. Album order follows
	 * HashMap iteration and is not fixed.
	 */
	List<AlbumBean> buildAlbumList(HashMap<String, List<String>> folderImagePaths)
	{
		List<AlbumBean> list = null;
		if(folderImagePaths.size() == 0)
			return null;
		else
			list = new ArrayList<AlbumBean>();

		Set<Entry<String, List<String>>> entries = folderImagePaths.entrySet();
		for(Entry<String, List<String>> e : entries)
		{
			AlbumBean temp = new AlbumBean();
			String folderName = e.getKey();
			List<String> images = e.getValue();
			temp.setFolderName(folderName);
			temp.setImageNum(images.size());
			temp.setTopImagePath(images.get(0));
			list.add(temp);
		}
		return list;
	}

	/*** 查找控件并设置监听 */
	private void initViews()
	{
		emotionContainer = (RelativeLayout) findViewById(R.id.emotion_container);
		chatEmotionContainer = (LinearLayout) findViewById(R.id.chat_emotion_container);
		faceViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		// Registers this view so that onPageSelected can move the selected dot as pages change.
		faceViewPager.setOnPageChangeListener(this);
		faceDotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);

		pictureContainer = (RelativeLayout) findViewById(R.id.picture_container);

		picShowList = (HorizontalListView) findViewById(R.id.pic_show_item);
		albumShowList = (HorizontalListView) findViewById(R.id.album_show_item);
	}

	/*** 发图片消息 */
	private void sendPictureMessage(int type)
	{
		// A random UUID is passed first to insertMessage, saveConversation and upDateMessageState,
		// and is also embedded in the upload extra string, which links the three records for one
		// picture.
		String dateTime = UUID.randomUUID().toString();
		String talkingUid = PreferenceUtils.getStringValue("TargetUid", "");
		UserInfo userValue = PreferenceUtils.getUserValue();
		myUserId = userValue.getId();
		myPhoto = userValue.getPhoto();
		myNickname = userValue.getNickname();

		// Type 0 is single chat; type 1 is an official account or a group chat; any other value
		// sends nothing.
		if(type == 0) // 是单聊
		{
			// 将消息保存到本地数据库
			String msgId = FtManager.getInstance().ftFileUpload(uploadFilePath, FtFileType.FT_FT_PICTURE, new String[] { talkingUid },
					FtBusType.FT_BT_12N, "picture",
					myNickname + "{w}" + myPhoto + "{w}" + dateTime + "{w}" + CheckBroadCastReceiver.sendChatMsgAction);

			chatMessageStore.insertMessage(dateTime, msgId, myUserId, myUserId, talkingUid, "", System.currentTimeMillis(), "6", "Y",
					uploadFilePath, "", "3", "", "4");
			// This fallback affects only the conversation record and state update; insertMessage
			// above already received the raw id.
			if(TextUtils.isEmpty(myUserId))
				myUserId = "0";
			// The friend must be in the cache, because the result is dereferenced at once.
			SimpleUser simpleUser = userCache.getUser(talkingUid);
			String targetName = simpleUser.getNickname();
			String targetPhoto = simpleUser.getPhoto();
			messageRecordStore.saveConversation(dateTime, myUserId, talkingUid, targetName, targetPhoto, "[图片]", 0, System.currentTimeMillis(),
					1, true, "3", "");
			SendMessageUtil.getInstance(context).upDateMessageState(myUserId, talkingUid, msgId, dateTime);
		}
		else if(type == 1)
		{
			if(isOfficial)
			{
				// Target id and name come from preferences keyed by sessionKey plus a suffix. This
				// branch saves no conversation record, unlike the group branch.
				String targetId = PreferenceUtils.getStringValue(this.sessionKey + "_officalId", "");
				String targetName = PreferenceUtils.getStringValue(this.sessionKey + "_officalName", "");
				String msgId = FtManager.getInstance().ftFileUpload(uploadFilePath, FtFileType.FT_FT_PICTURE, new String[] { targetId },
						FtBusType.FT_BT_CLU, "picture",
						targetName + "{w}groupInfo.getGroupLogo(){w}" + dateTime + "{w}" + targetId + "{*}"
								+ PreferenceUtils.getStringValue("photoUrl", "") + "{*}" + PreferenceUtils.getStringValue("nickName", ""));

				chatMessageStore.insertMessage(dateTime, msgId, myUserId, myUserId, targetId, "", System.currentTimeMillis(), "6", "Y",
						uploadFilePath, "", "3", "", "5");
				SendMessageUtil.getInstance(context).upDateMessageState(myUserId, targetId, msgId, dateTime);
			}
			else
			{
				// 群聊发图片
				String talkingId = PreferenceUtils.getStringValue("mGroupID", "");
				// The group is looked up by the id stored under "mGroupID", and the result is
				// dereferenced directly.
				currentGroup = GroupDao.getInstance().getGroup(talkingId);
				String targetName = currentGroup.getGroupName();

				// The "{*}" separators append the sender photo and nickname from preferences after
				// the "{w}"-joined group fields.
				String msgId = FtManager.getInstance().ftFileUpload(uploadFilePath, FtFileType.FT_FT_PICTURE, new String[] { talkingId },
						FtBusType.FT_BT_CLU, "picture",
						targetName + "{w}" + currentGroup.getGroupLogo() + "{w}" + dateTime + "{w}" + talkingId + "{*}"
								+ PreferenceUtils.getStringValue("photoUrl", "") + "{*}" + PreferenceUtils.getStringValue("nickName", ""));

				chatMessageStore.insertMessage(dateTime, msgId, myUserId, myUserId, talkingId, "", System.currentTimeMillis(), "6", "Y",
						uploadFilePath, "", "3", "", "5");
				if(TextUtils.isEmpty(myUserId))
					myUserId = "0";
				messageRecordStore.saveConversation(dateTime, myUserId, talkingId, targetName, currentGroup.getGroupLogo(), "[图片]", 0,
						System.currentTimeMillis(), 1, true, "3", "");
				SendMessageUtil.getInstance(context).upDateMessageState(myUserId, talkingId, msgId, dateTime);
			}
		}
	}

	/*** 压缩图片保存 */
	void saveCompressedImage(String originalFilePath)
	{
		// The bitmap is downsized, then re-encoded as JPEG at quality 100. Its MD5 names the file,
		// so the same picture always maps to the same file under the download path with "image"
		// appended.
		Bitmap smallBitmap = ImageUtils.getSmallBitmap(originalFilePath);

		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bOut);
		byte[] sourceBytes = bOut.toByteArray();
		String md5 = FileUtil.getMD5(sourceBytes);

		File compressedFile = new File(CommonUtility.getAppDownPath(context) + "image", md5);
		uploadFilePath = compressedFile.getAbsolutePath();
		FileUtil.writeBytesToFile(compressedFile, sourceBytes);
		// The temporary source is removed only after the compressed bytes are on disk.
		if(!TextUtils.isEmpty(tempFilePath))
		{
			File deleteFile = new File(tempFilePath);
			if(deleteFile.exists())
				deleteFile.delete();
			tempFilePath = null;
		}
		// uploadFilePath was set just above, which sendPictureMessage depends on.
		sendPictureMessage(chatType);
	}

	private View createDotView(int index)
	{
		View dotConvertView = View.inflate(context, R.layout.chat_emotion_dot_view, null);
		ImageView dotImage = (ImageView) dotConvertView.findViewById(R.id.emotion_dot);
		// The dot's id equals its page index, and dots are added in page order, which is what
		// onPageSelected relies on.
		dotImage.setId(index);
		return dotImage;
	}

	private void initEmotionPager()
	{
		chatEmotionContainer.setVisibility(VISIBLE);
		// The flag is set before the try, so it stays true even if building the pages fails.
		isShowing = true;
		try
		{
			for(int i = 0; i < getPagerCount(); i++)
			{
				pagerViews.add(createEmotionPage(i));
				// Each dot is 10 by 10 pixels, one per page.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
				faceDotsContainer.addView(createDotView(i), params);
			}
			NormalPagerAdapter adapter = new NormalPagerAdapter(pagerViews);

			BDebug.i("FloatShowEmoPicView", "页数：" + pagerViews.size());
			// The offscreen limit equals the page count, which keeps every emoji page alive
			// instead of recreating grids while paging.
			faceViewPager.setOffscreenPageLimit(pagerViews.size());
			faceViewPager.setAdapter(adapter);
			// With no emoji names the page count is 0, so no dot exists and this throws; the catch
			// below prints the error and leaves the pager empty.
			faceDotsContainer.getChildAt(0).setSelected(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private View createEmotionPage(int index)
	{
		View emotiongridview = View.inflate(context, R.layout.float_chat_emotion_view, null);

		GridView gridView = (GridView) emotiongridview.findViewById(R.id.chat_emotion_gridview);
		List<String> emotionCurPage = new ArrayList<String>();
		// Page i takes names from i*19 up to the smaller of 19*(i+1) and the list size. For
		// example, with 45 names page 2 holds indices 38 to 44, seven emojis.
		emotionCurPage.addAll(emotionNames.subList(index * (columnCount * rowCount - 1), (columnCount * rowCount - 1) * (index + 1) > emotionNames
				.size() ? emotionNames.size() : (columnCount * rowCount - 1) * (index + 1)));
		// The delete icon is always the last cell of each page, even a short one.
		emotionCurPage.add("emotion_del_normal.png");
		ChatEmotionGridviewAdapter gridviewAdatper = new ChatEmotionGridviewAdapter(context, emotionCurPage, inputEdit);
		gridView.setAdapter(gridviewAdatper);
		gridView.setNumColumns(columnCount);

		return gridView;
	}

	private void loadEmotionNames()
	{
		try
		{
			// The list is created before the asset call, so if that call fails emotionNames is
			// empty rather than null.
			emotionNames = new ArrayList<String>();
			String[] imageNames = context.getAssets().list("face/png");
			for(int i = 0; i < imageNames.length; i++)
			{
				emotionNames.add(imageNames[i]);
			}
			// The delete icon is taken out of the asset list so that it only appears as the
			// appended last cell on each page.
			emotionNames.remove("emotion_del_normal.png");
			BDebug.i("FloatShowEmoPicView", "表情集合的长度：" + emotionNames.size());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/*** 扫描本地图片 */
	private void scanLocalPictures()
	{
		// External storage must be mounted; otherwise a toast is shown and no scan starts.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(context, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// 扫描图片
		new Thread(new ImageScanTask(FloatShowEmoPicView.this)).start();
	}

	private void switchMode(int shouldShowWhich)
	{
		// Mode 0 shows emojis and mode 1 shows pictures; any other value leaves both containers as
		// inflated.
		switch(shouldShowWhich)
		{
		case 0:
			pictureContainer.setVisibility(GONE);
			emotionContainer.setVisibility(VISIBLE);
			initEmotionPager();
			break;

		case 1:
			emotionContainer.setVisibility(GONE);
			pictureContainer.setVisibility(VISIBLE);
			// 扫描本地图片
			scanLocalPictures();
			break;

		default:
			break;
		}
	}

	// 根据表情数量以及GridView设置的行数和列数计算Pager数量
	private int getPagerCount()
	{
		int count = emotionNames.size();
		// This is the ceiling of count divided by 19: 38 names give 2 pages, 39 give 3, and 0 give
		// 0.
		return count % (columnCount * rowCount - 1) == 0 ? count / (columnCount * rowCount - 1) : count / (columnCount * rowCount - 1) + 1;
	}

	@Override
	public void onPageScrollStateChanged(int index)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int index)
	{
		// Exactly one dot ends up selected, the one whose position equals the new page index.
		for(int i = 0; i < faceDotsContainer.getChildCount(); i++)
		{
			if(i == index)
			{
				faceDotsContainer.getChildAt(i).setSelected(true);
			}
			else
			{
				faceDotsContainer.getChildAt(i).setSelected(false);
			}
		}
	}

	// 重新赋值，将图片获取的全部数据赋值给组件
	final void setAllPicScrollImageData(List<String> imagePaths)
	{
		albumShowList.setVisibility(GONE);
		picShowList.setVisibility(VISIBLE);
		isShowing = true;
		// A new adapter and click listener are made on every call, both given the same path list.
		GridViewShowPicAdapter gridViewShowPicAdapter = new GridViewShowPicAdapter(context, imagePaths, picShowList);
		picShowList.setAdapter(gridViewShowPicAdapter);
		picShowList.setOnItemClickListener(new PicItemClickListener(this, gridViewShowPicAdapter, imagePaths));
	}

	// 重新赋值
	final void setScrollImageData(List<AlbumBean> folders)
	{
		// This swaps strips the other way from setAllPicScrollImageData, showing folders and
		// hiding single pictures.
		picShowList.setVisibility(GONE);
		albumShowList.setVisibility(VISIBLE);
		GridViewShowAlbumAdapter gridViewShowAlbumAdapter = new GridViewShowAlbumAdapter(context, folders, albumShowList);
		albumShowList.setAdapter(gridViewShowAlbumAdapter);
		albumShowList.setOnItemClickListener(new AlbumFolderClickListener(this, folders));
	}
}
