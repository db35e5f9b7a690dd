/*
 * Builds list rows for a ListView of StatusInfo items, each row an icon next to a checkable device
 * name. The constructor picks an icon pair by media type. getView chooses each row's icon from the
 * item's image string and bitmap, sets its checked state, and enables or disables the row from the
 * item's selectable flag.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import jp.co.welrirel.android.smartfamilink.R;

/**
 * SettingViewに表示させるViewAdapter　CheckedTextViewの表示に関して設定
 *
 *
 */
public class SettingViewAdapter extends ArrayAdapter<StatusInfo> {

	/** DMS(コンテンツを共有したい機器) **/
	public static final int DIGITALMEDIA_SERVER = 0;
	/** DMR(コンテンツを再生したい機器) **/
	public static final int DIGITALMEDIA_RENDERRAR = 1;

	private LayoutInflater mLayoutInflater = null;
	private int mTextViewResourceId = 0;

	// コンテキスト
	private Context mContext;
	// シャープアイコン
	private int mSharpIcon = 0;
	// デフォルトアイコン
	private int mDefaultIcon = 0;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 *            現在のコンテキスト(this)
	 * @param textViewResourceId
	 *            中身
	 * @param mediaType
	 *            デバイス種類
	 */
	public SettingViewAdapter(final Context context,
			final int textViewResourceId, final int mediaType) {
		// The adapter starts with no items; rows come from StatusInfo objects added to it
		// afterwards.
		super(context, textViewResourceId);

		// IDを保持
		mTextViewResourceId = textViewResourceId;

		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// シャープ製品用イメージ
		if (mediaType == DIGITALMEDIA_SERVER) {

			mSharpIcon = R.drawable.ic_list_dms_aquos_recorder;
			mDefaultIcon = R.drawable.ic_list_dms_default;

		} else {

			// Any value other than DIGITALMEDIA_SERVER lands here, not only
			// DIGITALMEDIA_RENDERRAR.
			mSharpIcon = R.drawable.ic_list_dmr_aquos;
			mDefaultIcon = R.drawable.ic_list_dmr_default;
		}

	}

	/**
	 * getView
	 *
	 * @param int
	 *            position
	 * @param View
	 *            convertView
	 * @param ViewGroup
	 *            parent
	 * @return 表示ビュー
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ImageView img;
		CheckedTextView rbtn;
		View mView;

		// 今までのListViewのチェック状態を取得
		ListView mListView = (ListView) parent;
		// The parent must be a ListView, or the cast throws; -1 means nothing in the list is
		// checked.
		int selectPos = mListView.getCheckedItemPosition();

		// リストに並んでいるStatusInfoインスタンスから該当の位置のインスタンスを取得
		StatusInfo status = getItem(position);

		// 再利用できるビューがすでにある場合
		if (convertView != null) {

			// A recycled row may still show the check of the item it displayed before, so the
			// list's checked position overrides it, and a disabled item is never shown as checked.
			mView = convertView;

			img = (ImageView) mView.findViewById(R.id.imageView1);
			rbtn = (CheckedTextView) mView.findViewById(R.id.checkedTextView1);

			// ListViewで選択があれば、その選択状態でチェックを上書きする
			if (-1 != selectPos) {

				// 選択位置と同じで、選択可能な場合のみチェックする
				if ((selectPos == position) && status.getListEnable()) {

					rbtn.setChecked(true);
				} else {

					rbtn.setChecked(false);
				}
			} else {
				// 選択がない場合は、StatusInfoインスタンスでチェックの状態の判断をする
				rbtn.setChecked(status.getCheckEnable());
			}

		} else {

			// 新規にアイテムのViewを作成する
			mView = (ViewGroup) mLayoutInflater.inflate(mTextViewResourceId,
					null);

			img = (ImageView) mView.findViewById(R.id.imageView1);
			rbtn = (CheckedTextView) mView.findViewById(R.id.checkedTextView1);

			// 新規なので、StatusInfoインスタンスを利用
			rbtn.setChecked(status.getCheckEnable());
		}

		// デバイスのイメージ情報を取得し、もし画像があれば表示させる
		String imageUri = status.getDeviceImage();
		if (imageUri != null) {

			// シャープ製の場合
			if (imageUri.equals("isAquos")) {

				// The marker string picks the constructor's first icon, whether or not the item
				// has a bitmap.
				img.setImageResource(mSharpIcon);

			} else {

				// StatusInfoが保持するBitmapを表示
				Bitmap bitmap = status.getBitmapImage();

				if (bitmap != null) {

					img.setImageBitmap(bitmap);

				} else {
					// nullなので、デバイスイメージがないものとする。デフォルトイメージを表示させる。
					img.setImageResource(mDefaultIcon);
				}

			}
		} else {
			// アイテムに、デバイスイメージがいっさいないのでデフォルトイメージを表示させる
			img.setImageResource(mDefaultIcon);
		}

		// デバイスネームの設定
		rbtn.setText(status.getDeviceName());

		// 選択不可の場合の処理
		if (!status.getListEnable()) {
			// The enabled state is set in both branches because a recycled row can carry the state
			// of the item it showed before.
			mView.setEnabled(false);
			rbtn.setEnabled(false);
			img.setEnabled(false);
		} else {
			mView.setEnabled(true);
			rbtn.setEnabled(true);
			img.setEnabled(true);
		}
		return mView;
	}

}
