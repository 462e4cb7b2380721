/*
 * Drives a comment panel for one match. createView inflates the layout, wires the listeners and
 * requests page 1, and onLotteryRequestCompleted merges each page into comments and updates the
 * footer and adapter. Likes and replies come from the adapter through CommentActionHandler; a
 * reply sets parentId for the next submission. Emoji icons, a gallery image and the text box feed
 * the send, which goes through LoginStore.requireLogin with CommentSubmitCallback; uploadImage and
 * submitComment each show a progress dialog passed to their observer. createView must run first,
 * because every other method uses the views and the request it sets.
 */
package jallerex.app.fox008.activity.recommend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.adapter.CommentAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyCommentModel;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.CommentLikeRequest;
import jallerex.app.fox008.request.CommentListRequest;
import jallerex.app.fox008.request.CommentSaveRequest;
import jallerex.app.fox008.request.ImageUploadRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;
import jallerex.app.fox008.widget.emoji.EmojiEditText;
import jallerex.app.fox008.widget.emoji.EmojiList;

public class CommentView implements View.OnClickListener, LotteryRequestObserver<IeyCommentModel> {
	
	/**
	 * 内容Layout
	 */
	LinearLayout contentLayout;
	
	/**
	 * CommentList
	 */
	ListView commentList;
    LinearLayout morePanel;
    CommentAdapter commentAdapter;
    /**
     * 刷新View
     */
    RefreshableView refreshView;
    RelativeLayout rootView;
    
    /**
     * When true, onLotteryRequestCompleted hands the merged comments to the adapter and may change
     * the footer text.
     */
    boolean isLoadMore;
    boolean pendingRefresh;

    /**
     * 发送clk
     */
    Button sendButton;
    /**
     * 底部Loading
     */
    TextView footerText;
    /**
     * Load-more footer; it starts hidden and is shown only when the page 1 response reports more
     * than one page.
     */
    View footerView;
    
    /**
     * 关闭图片
     */
    ImageButton clearImageButton;
    /**
     * 评论图标
     */
    ImageView attachImage;
    /**
     * 输入文本
     */
    EditText inputText;
    /**
     * 选中图片路径
     */
    String imagePath;
    /**
     * 赛事id
     */
	String matchKey;
	/**
	 * 父评论id
	 */
	long parentId;
	/**
	 * 加载状态
	 */
	View progressView;
	/**
	 * 页数
	 */
	int pageIndex;
	/**
	 * Set only on a page 1 response: the total new-comment count divided by that page's size,
	 * rounded up.
	 */
	int pageCount;

	boolean faceListShown;
	RelativeLayout faceListView;
	
	int faceListHeight;
	
    /**
     * Created anew on each page 1 response; later pages append to it, so page 1 must complete
     * before any other page.
     */
    ArrayList<CommentModel> comments;
    CommentListRequest commentRequest;
    /**
     * Ids this view has liked since it was created; a second like is refused locally without
     * asking the server.
     */
    ArrayList<Long> likedIds = new ArrayList<Long>();
    boolean sending;
    final Context context;
     
	/**
	 * Starts on page 0 with no reply target; the views stay null until createView.
	 */
	public CommentView(Context c) {
		super();
		this.context = c;
		this.pageIndex = 0;
		this.pageCount = 0;
		this.parentId = 0;
		this.visitCount = 0;
	}
	
	public View createView(String matchKey) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (RelativeLayout) inflater.inflate(R.layout.comment, null);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.contentLayout);
        this.matchKey = matchKey;
        
        
        // The request is built with page 0, then pageIndex moves to 1; the actual fetch is
        // loadPage(1) further down.
        commentRequest = new CommentListRequest(this.matchKey, pageIndex);
        commentRequest.setObserver(this);
        pageIndex = 1;
        refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view1);
        refreshView.setOnRefreshListener(new PageRefreshListener(this), 0);
        
        
        this.morePanel = (LinearLayout) rootView.findViewById(R.id.comment_pushmore);
		this.commentList = (ListView) rootView.findViewById(R.id.listView);
		this.commentAdapter = new CommentAdapter(context, new CommentActionHandler());
		//footer
		this.footerView = (View)inflater.inflate(R.layout.foot_to_refresh, null, true);
		
		this.footerText = ((TextView) this.footerView.findViewById(R.id.textView1));
		// The footer is added before setAdapter, which older platform versions require for
		// ListView footers.
		this.commentList.addFooterView(footerView);
		commentList.setAdapter(this.commentAdapter);
		footerView.setVisibility(View.GONE);
		this.footerText.setText("正在加载中....");
		
		this.inputText = (EmojiEditText)rootView.findViewById(R.id.comment_pushtext);
		inputText.addTextChangedListener(new InputTextWatcher(this));
		inputText.setOnFocusChangeListener(new FocusChangeListener(this));
		
		// DelayedLoadRunnable runs after the medium animation time, posted on this thread's
		// looper.
		new Handler().postDelayed(new DelayedLoadRunnable(this), context.getResources().getInteger(R.integer.config_mediumAnimTime));
		
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
         
        ((ImageButton) rootView.findViewById(R.id.comment_pushface)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.comment_canelpush)).setOnClickListener(this);
        this.sendButton = (Button) rootView.findViewById(R.id.comment_pushbt);
        this.sendButton.setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.comment_pushimg)).setOnClickListener(this);
        this.clearImageButton = (ImageButton) rootView.findViewById(R.id.comment_close);
        this.clearImageButton.setOnClickListener(this);
        this.attachImage = (ImageView)rootView.findViewById(R.id.comment_upimg);
        this.faceListView = (RelativeLayout) rootView.findViewById(R.id.comment_facelist_view);

        pageIndex = 1;
		// Starts the page 1 fetch; the first response, successful or not, removes the progress
		// overlay added next.
		commentRequest.loadPage(pageIndex);
		progressView = ViewFactory.createLoadingView(context, true);
        rootView.addView(progressView);
		
		
        return rootView;
	}

	/**
	 * Restarts paging from page 1 and detaches the footer view from the list.
	 */
	private void reloadFirstPage() {
		pageIndex = 1;
		commentRequest.loadPage(pageIndex);
		
		commentList.removeFooterView(footerView);
	}
	
	/**
	 * Adapter callbacks for any comment's like and reply buttons; comments are looked up by id
	 * through findCommentById, so nested replies are found too.
	 */
	class CommentActionHandler implements CommentAdapter.CommentActionListener {
		final CommentView commentView = CommentView.this;
	
		@Override
		public void onLike(long id) {
			UserModel user = LotteryApplication.loadUser();
			// A logged-out user gets the login screen, with a LoginFollowCallback that carries the
			// comment id.
			if (!LoginStore.isLoggedIn(context)) {
				MainActivity mainActivity = (MainActivity)context;
				mainActivity.showLogin(new LoginFollowCallback(this, id));
			} else {
				int currentUid = user.getuId();
				CommentModel targetCommit = findCommentById(comments, id);
				// A user's own comment, or one already in likedIds, is refused with a tip and no
				// request is sent.
				if (currentUid == targetCommit.getUserId()) {
					MessageDialog.createTip(context, "自己不能赞自己哦!");
				} else if (likedIds.contains(id)) {
					MessageDialog.createTip(context, "你已经点过赞了哦!");
				} else {
					CommentLikeRequest request = new CommentLikeRequest(targetCommit.getId(), user.getuId());
					request.setObserver(new AgreeCommentObserver(this, targetCommit));
					request.execute();
					// The count is raised and the id recorded as soon as the request starts,
					// before its result, so the list updates at once and a quick second tap is
					// refused.
					targetCommit.setAgreeCount(targetCommit.getAgreeCount() + 1);
					commentAdapter.notifyDataSetChanged();
					likedIds.add(id);
				}
			}
		}
		
		/**
		 * Stores the target as parentId so the next submitComment posts a reply; resetReply sets
		 * it back to 0.
		 */
		public void onReply(long id) {
			CommentModel targetCommit = findCommentById(comments, id);
			parentId = targetCommit.getId();
			inputText.setHint("回复：" + targetCommit.getUserName());
			inputText.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
    }
	
	/**
	 * Accumulates across all findCommentById calls and is reset only by the constructor.
	 */
	int visitCount;
	/**
	 * Depth-first: checks each comment, then searches its reply list recursively, before moving to
	 * the next sibling; returns the first match or null. visitCount grows once for each comment
	 * whose subtree has no match. For example, with [A(1, replies [B(5)]), C(7)], searching 5
	 * returns B, never visits C and adds 0; searching 9 adds 3 (B, A, C) and returns null.
	 */
	public CommentModel findCommentById(List<CommentModel> commentList, long commentId) {
        for (int i = 0; i < commentList.size(); i ++) {
            CommentModel commentModel = commentList.get(i);
            if (commentModel.getId() == commentId) return commentModel;
            List<CommentModel> children = commentModel.getReplyList();
            if (children != null) {
                CommentModel targetModel = findCommentById(children, commentId);
                if (targetModel != null) return targetModel;
            }

            visitCount++;
        }

        return null;
    }
	@Override
	public void onClick(View targetView) {
		int viewId = targetView.getId();
		
		// emoji views carry ids from 2000 upwards
		if (viewId < 3000 && viewId >= 2000) {
			// The tag holds the emoji name with its brackets, because buildFaceList sets it before
			// stripping them; setText then replaces the whole text with the name appended at the
			// end.
			String emojiName = targetView.getTag().toString();
			String content = inputText.getText() + emojiName;
			inputText.setText(content);
		} else {
			switch (viewId) {
				case R.id.comment_pushimg:{
					MainActivity activity = (MainActivity)context;
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					ShowInputCallback callback = new ShowInputCallback(this);
					activity.setResultListener(callback);
					// Opens a content picker for any image; the result comes back through
					// MainActivity's result listener with request code 1002.
					activity.startActivityForResult(intent, 1002);
					break;
				}
				case R.id.comment_pushface: {
					hideKeyboard();
					// Hides the keyboard first; setFaceOpened itself only sets faceListShown.
					setFaceOpened();
					break;
				}
				case R.id.comment_pushbt: {
					onSendClicked();
					break;
				}
				case R.id.comment_close:{
					clearImage();
					break;
				}
				default:
					break;
			}
		}
	}
	
	/**
	 * Returns the input to a top-level comment: parentId 0 makes submitComment leave out the
	 * parent, and the default hint is restored.
	 */
	public void resetReply() {
		this.morePanel.setVisibility(View.GONE);
		this.faceListView.setVisibility(View.GONE);
		hideKeyboard();
		this.parentId = 0;
		this.inputText.setHint("我来说两句...");
	}
	
	public void clearImage() {
		this.imagePath = null;
		this.attachImage.setVisibility(View.GONE);
		this.clearImageButton.setVisibility(View.GONE);
	}
	
	/**
	 * Reads the file path from the MediaStore DATA column and decodes the stream for the preview;
	 * the cursor and the stream are closed in finally blocks. Any exception, including one from a
	 * null cursor or stream, ends in a toast. The image fields are set only after both steps
	 * succeed, so the previous attachment stays on failure.
	 */
	public void onImagePicked(Intent data) {
        
        Uri imageUri = data.getData();

        if (imageUri != null && !"".equals(imageUri)) {

            ContentResolver resolver = context.getContentResolver();

            try {
                String[] proj = { MediaStore.Images.Media.DATA };
                ContentResolver localResolver = context.getContentResolver();
                Cursor localCursor = localResolver.query(imageUri, proj, null,null, null);
                String path;
                try {
                    localCursor.moveToFirst();
                    path = localCursor.getString(localCursor.getColumnIndex(proj[0]));
                } finally {
                    localCursor.close();
                }
                InputStream in = resolver.openInputStream(imageUri);
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                this.imagePath = path;
                this.attachImage.setImageBitmap(bmp);
                this.attachImage.setVisibility(View.VISIBLE);
                this.clearImageButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "图片加载失败", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

	final void hideKeyboard() {
		inputText.clearFocus();
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}
    
	private void setFaceOpened() {
		faceListShown = true;
	}
	
	@Override
    public void onLotteryRequestCompleted(LotteryRequest<IeyCommentModel> sender,ApiResponse<IeyCommentModel> response) {
        // Runs on every response: ends the pull-to-refresh animation and removes the initial
        // overlay once, nulling it so later responses skip that step.
        refreshView.finishRefreshing();
        if (progressView != null) {
			rootView.removeView(progressView);
			progressView = null;
		}
        if (response.isSuccess()) {
            IeyCommentModel commentModel = (IeyCommentModel) response.getData();

            if (pageIndex == 1) {
                int commentCount = commentModel.getNewCommentSize();
                int commentSize = commentModel.getNewComments() == null ? 0 : commentModel.getNewComments().size();
                // The page count is the total divided by this page's size, rounded up: 45 comments
                // in pages of 20 give ceil(2.25) = 3. With no new comments, the float division
                // gives NaN (0/0), which casts to 0, or Infinity, which casts to
                // Integer.MAX_VALUE.
                pageCount = (int) Math.ceil((float) commentCount / commentSize);
                this.comments = new ArrayList<CommentModel>();
                if (pageCount > 1) {
                	this.footerView.setVisibility(View.VISIBLE);
                }
                if (commentModel.getHotComments() != null) {
                	// Only the first hot comment is flagged as hot; the rest are added unflagged,
                	// ahead of the new comments.
                	boolean first = true;
                    for (CommentModel h : commentModel.getHotComments()) {
                    	if (first) {
                    		h.setIsHot(true);
                    		first = false;
                    	}
                        this.comments.add(h);
                    }
                }
                if (commentModel.getNewComments() != null && commentModel.getNewComments().size() > 0) {
                	CommentModel m = commentModel.getNewComments().get(0);
                	m.setIsHot(false);
                }
            }

            if (commentModel.getNewComments() != null){
                comments.addAll(commentModel.getNewComments());
                // The footer hides once the last page is loaded, for example at pageIndex 3 with
                // pageCount 3, or when nothing has been collected.
                if (pageIndex >= pageCount || comments.isEmpty()) {
                	this.footerView.setVisibility(View.GONE);
                }
            } else {
            	this.footerView.setVisibility(View.GONE);
            }

            if (isLoadMore) {
            	commentAdapter.setComments(this.comments);
                // comments also holds the hot comments, so this compares their combined size with
                // the new-comment total.
                if (comments.size() < commentModel.getNewCommentSize()) {
                	this.footerText.setText("正在加载下一页...");
                }
            }
        } else {
        	// On failure the comments list is left as it was and the adapter shows its error
        	// state.
        	commentAdapter.setShowError(true);
        }
    }
	
	/**
	 * Builds the emoji grid once and leaves a panel that already has children alone. Each cell is
	 * 30 dp with 5 dp of padding per side, so each icon is 20 dp square, and perRow is the list
	 * width divided by the cell width, rounded down: if 30 dp is 90 px, a 1080 px list gives 12
	 * per row. It must run after the list is laid out, because a zero width gives perRow 0 and i %
	 * perRow then throws ArithmeticException.
	 */
	final void buildFaceList() {
		if (faceListView.getChildCount() > 0) return;
		
		ArrayList<String> el = EmojiList.getEmojis();
		android.view.ViewGroup.LayoutParams params = faceListView.getLayoutParams();
		params.height = faceListHeight;
		faceListView.setLayoutParams(params);
		
		float width = commentList.getWidth();
		int imgWidth = LotteryApplication.convertDpToPx(30, context);
		int pad = LotteryApplication.convertDpToPx(5, context);
		int perRow = (int) Math.floor(width / imgWidth);
		int i = 0;
		int above = 0;
		for (String emoji : el) {
			ImageView view = new ImageView(context);
			view.setBackgroundColor(0);
			// Ids are 2000 plus the number of icons placed so far, which matches the range onClick
			// treats as emoji.
			view.setId(2000 + i); // 2000开头
			view.setTag(emoji);
			
			emoji = emoji.replace("[", "");
			emoji = emoji.replace("]", "");
			
			try {
				// For a missing drawable, getIdentifier returns 0 and getDrawable throws, so that
				// emoji is skipped. Since i grows only for placed icons, ids stay consecutive and
				// id - 1 is always the previous icon.
				int rid = context.getResources().getIdentifier("emoji_" + emoji, "drawable", context.getPackageName());
				view.setImageDrawable(context.getResources().getDrawable(rid));
			} catch (Exception e) {
				continue;
			}
			
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imgWidth - pad * 2,imgWidth - pad * 2);
			// The first icon in each row gets margins on all sides and sits below the previous
			// row's first icon, tracked in above; every other icon sits right of, and top-aligned
			// with, the icon before it.
			if (i % perRow == 0) {
				params2.setMargins(pad, pad, pad, pad);
				if (i == 0) {
					params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
					params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				} else {
					params2.addRule(RelativeLayout.BELOW, above);
				}
				above = view.getId();
			} else {
				params2.setMargins(pad, 0, pad, 0);
				params2.addRule(RelativeLayout.RIGHT_OF,view.getId() - 1);
				params2.addRule(RelativeLayout.ALIGN_TOP,view.getId() - 1);
			}
			view.setOnClickListener(this);
			view.setLayoutParams(params2);
			faceListView.addView(view);
			++i;
		}
	}
	
	public void onSendClicked() {
		// Empty text is ignored even when an image is attached; any other text is handed to
		// LoginStore.requireLogin with CommentSubmitCallback.
		if (!"".equals(this.inputText.getText().toString())) {
			LoginStore.requireLogin(context, new CommentSubmitCallback(this));
		}
	}
	
	public void uploadImage() {
		MessageDialog mDialog = new MessageDialog(context, "","正在上传图片", 1002);
		mDialog.dialog.show();

		// Uploads the file at imagePath, so an image must have been picked before this runs.
		ImageUploadRequest request = new ImageUploadRequest(this.imagePath);
		request.setObserver(new UploadIconObserver(this, mDialog));
		request.execute();
	}
	
	public void submitComment(String imgLocation) {
		CommentModel model = new CommentModel();
		StringBuffer code = new StringBuffer(this.matchKey);
		// Inserts a '-' after the first 8 characters, so ABCDEFGHIJ becomes ABCDEFGH-IJ; a key
		// shorter than 8 characters throws StringIndexOutOfBoundsException.
		code.insert(8, '-');
		model.setMatchKey(code.toString());
		// Appending "" turns the Editable into a String before the emoji conversion.
		String rawContent = this.inputText.getText() + "";
		model.setContent(EmojiList.convertContent(rawContent));
		// Only a positive parentId is sent, so the 0 set by resetReply posts a top-level comment.
		if (this.parentId > 0) {
			model.setParentId(this.parentId);
		}

		// A null or empty location leaves the comment without an image.
		if (imgLocation != null && !"".equals(imgLocation)) {
			model.setImgLocation(imgLocation);
		}
		
		MessageDialog mDialog = new MessageDialog(context, "","正在提交评论", 1002);
		mDialog.dialog.show();
		CommentSaveRequest request = new CommentSaveRequest(model);
		request.setObserver(new PublishCommentObserver(this, mDialog));
		request.execute();
	}
	
}
