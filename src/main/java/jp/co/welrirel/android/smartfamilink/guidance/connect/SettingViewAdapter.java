/*
 * Adapts StatusInfo items into list rows that each show an icon and a CheckedTextView with the
 * device name. The constructor picks a server or renderer icon pair. getView reuses or inflates a
 * row, then sets its check mark from the ListView's checked position or the item's stored check
 * flag, its icon from a marker, bitmap or default, and its enabled state from the item.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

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
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.StatusInfo;

/**
 * SettingViewAdapter
 * 
 * @class
 * @brief リスト表示
 */
public class SettingViewAdapter extends ArrayAdapter<StatusInfo> {

    /** サーバ   **/
    public static final int DIGITALMEDIA_SERVER     = 0;

    /** レンダラ **/
    public static final int DIGITALMEDIA_RENDERRAR  = 1;

    /** 該当ビューの設定 **/
    private LayoutInflater mLayoutInflater = null;

    /** リソースのID **/
    private int mTextViewResourceId = 0;

    /** AQUOS機器用アイコン **/
    private int mSharpIcon = 0;

    /** デフォルトアイコン **/
    private int mDefaultIcon = 0;

    /** コンテキスト **/
    private Context mContext;

    /**
     * コンストラクタ
     * 
     * @param  context            親(Activity)のコンテキスト
     * @param  textViewResourceId リソースID
     * @param  mediaType          サーバ:DIGITALMEDIA_SERVER, レンダラ:DIGITALMEDIA_RENDERRAR
     */
    public SettingViewAdapter(Context context, int textViewResourceId, int mediaType) {
        // The resource id is also kept in mTextViewResourceId, because getView inflates that
        // layout itself rather than relying on the superclass.
        super(context, textViewResourceId);

        mTextViewResourceId = textViewResourceId;
        mContext = context;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any media type other than DIGITALMEDIA_SERVER gets the renderer icons, not only
        // DIGITALMEDIA_RENDERRAR.
        if (mediaType == DIGITALMEDIA_SERVER) {
            // メディアサーバ
            mSharpIcon = R.drawable.ic_list_dms_aquos_recorder;
            mDefaultIcon = R.drawable.ic_list_dms_default;
        } else {
            // レンダラ
            mSharpIcon = R.drawable.ic_list_dmr_aquos;
            mDefaultIcon = R.drawable.ic_list_dmr_default;
        }
    }

    /**
     * 表示アイテムの設定
     * 
     * @param   pos         Listの位置
     * @param   convertView 再利用するView
     * @param   parent      このアダプターがアタッチするParentのView
     * @return  Viewのオブジェクト
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // The parent is assumed to be a ListView. getCheckedItemPosition returns -1 when no row is
        // checked or when the list is not in single-choice mode.
        ListView mListView = (ListView)parent;
        // 選択されているポジション位置をチェックする
        int selectPos = mListView.getCheckedItemPosition();

        StatusInfo item = getItem(pos);

        View mView;
        ImageView img;
        CheckedTextView rbtn;

        // A reused row follows the ListView selection, while a freshly inflated row always uses
        // the item's stored check flag. For example, after the user taps row 2, a reused row 2 is
        // checked only if enabled, and a reused row 0 is unchecked even if its flag is true.
        if (convertView != null) {
            mView = convertView;

            img = (ImageView) mView.findViewById(R.id.imageView1);          // 画像のID定義
            rbtn = (CheckedTextView)mView.findViewById(R.id.checkedTextView1);  // チェックボタンのID定義

            // 選択位置にチェックを付ける。
            if (-1 != selectPos) {
                if (selectPos == pos) {
                    // 選択中、かつ選択可能
                    if(item.getListEnable()) {
                        rbtn.setChecked(true);
                    } else {
                        rbtn.setChecked(false);
                    }
                } else {
                    // 選択中ではない
                    rbtn.setChecked(false);
                }
            } else {
                rbtn.setChecked(item.getCheckEnable());
            }
        } else {
            mView = (ViewGroup)mLayoutInflater.inflate(mTextViewResourceId, null);

            img = (ImageView)mView.findViewById(R.id.imageView1);               // 画像のID定義
            rbtn = (CheckedTextView)mView.findViewById(R.id.checkedTextView1);      // チェックボタンのID定義
            rbtn.setChecked(item.getCheckEnable());
        }

        // 機器アイコン処理
        String imageUri = item.getDeviceImage();
        if (imageUri != null) {
            // The "isAquos" marker selects the fixed icon. Any other non-null value uses the
            // item's bitmap, or the default icon when that bitmap is null.
            if (imageUri.equals("isAquos")) {
                img.setImageResource(mSharpIcon);
            } else {
                // アイコン情報取得
                final Bitmap bitmap = item.getBitmapImage();
                if (bitmap != null) {
                    // 機器アイコンをセット
                    img.setImageBitmap(bitmap);
                } else {
                    // デフォルトアイコンをセット
                    img.setImageResource(mDefaultIcon);
                }
            }
        } else {
            // デフォルトアイコンをセット
            img.setImageResource(mDefaultIcon);
        }

        rbtn.setText(item.getDeviceName());

        // Row, text and image all share one enabled state. DmsSettingCheck's item click tests the
        // row view's isEnabled, so rows that are not list-enabled cannot be chosen.
        if (item.getListEnable() == false) {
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
