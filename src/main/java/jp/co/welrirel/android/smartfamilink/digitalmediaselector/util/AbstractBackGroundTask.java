/*
 * Runs on a background thread to refresh and read a stored list of connected media devices. In
 * modify mode it asks the subclass hooks for device IDs, friendly names, model names and image
 * URIs as parallel arrays. It then downloads and scales each icon and writes the whole set to
 * SQLite. In either mode it reads the set back from the database and hands the names and IDs to
 * the DataSettingIO singleton. onPreExecute must run first because it builds the database
 * interface and container that doInBackground uses, and the work holds the constructor's lock
 * object so tasks sharing that object take turns.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseIF;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDbExceptions;

/**
 * 非同期処理で動作する接続機器情報取得処理の基底クラスです。
 */
public abstract class AbstractBackGroundTask extends
		AsyncTask<Integer, Void, SmartfamilinkDataConteiner> {

	// アイコンサイズ
	private float imageIcon_w = 64;
	/**
	 * Target icon size in pixels, reset from the constants in onPreExecute; resizeImageIcon scales
	 * the shorter side of each image to this length.
	 */
	private float imageIcon_h = 64;
	private static final int IMAGE_ICON_W = 64;
	private static final int IMAGE_ICON_H = 64;

	/**
	 * Singleton fetched in the constructor and kept protected so subclass hooks can reach the
	 * device service.
	 */
	protected DigitalMediaInterfaceWrapper mInterfaceWrapper = null;

	private DataSettingIO mDataSettingIO = null;
	private Context mContext = null;
	private Object mObjLock = null;

	/** 機器情報を取得してDBへ登録した後、DB情報を取得することを表します。 **/
	public static final int GETLIST_TYPE_MODIFY = 0;
	/** DB情報の取得のみを行うことを表します。 **/
	public static final int GETLIST_TYPE_DBACCESS = 1;
	private SmartfamilinkDataBaseIF mData = null;
	private SmartfamilinkDataConteiner mConteiner;
	private int mModType = GETLIST_TYPE_MODIFY;

	/*
	 * コンストラクタ
	 */
	public AbstractBackGroundTask(Context context, Object objLock) {
		this.mContext = context;
		this.mObjLock = objLock;

		mInterfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();
	}

	/**
	 * UIスレッド処理
	 *
	 */
	protected void onPreExecute() {
		// Both objects are built here on the UI thread before doInBackground runs, and each task
		// gets its own database helper.
		mData = new SmartfamilinkDataBaseIF(new SqliteDataBase(mContext));
		mConteiner = new SmartfamilinkDataConteiner();
		imageIcon_w = IMAGE_ICON_W;
		imageIcon_h = IMAGE_ICON_H;
	}

	/**
	 * 非同期処理スレッド
	 *
	 * @return SmartfamilinkDataConteiner
	 */
	@Override
	protected SmartfamilinkDataConteiner doInBackground(Integer... params) {
		// Needs at least one argument; any value other than GETLIST_TYPE_MODIFY skips straight to
		// the read-only path below.
		mModType = params[0];

		SmartfamilinkDataConteiner rsltConteiner = null;

		// Serializes this work with other tasks given the same lock object; a null lock throws
		// here.
		synchronized (mObjLock) {
			if (mModType == GETLIST_TYPE_MODIFY) {

				String[] udnWork = getUDN();
				// No device list, or a cancel request, ends the task with null, and that null is
				// what onPostExecute receives.
				if (udnWork == null || isCancelled()) {
					return rsltConteiner;
				}

				// The arrays are matched by index, so each hook's result has to line up entry for
				// entry with the UDN array.
				String[] dispName = getFriendyName(udnWork);

				String[] modelName = getModelName(udnWork, dispName);
				String[] imageUri = getImageUri(udnWork, modelName);

				mConteiner.setDeviceId(udnWork);
				mConteiner.setFriendlyName(dispName);
				mConteiner.setModelName(modelName);
				mConteiner.setImage(imageUri);

				try {
					// Icons are fetched over the network while the lock is held, so every slow
					// icon delays other tasks waiting on the same lock.
					mConteiner.setBitmap(resizeImageIcon(imageUri));

				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					mData.setSmartfamilinkInfo(mConteiner, getDatabaseType());

				} catch (SmartfamilinkDbExceptions e) {

					// A failed write returns an emptied container and skips the read. Exception
					// type IOEXCEPT is reported as complete status 1.
					mConteiner.initializeConteiner();
					if (SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT == e.getExceptionType()) {
						mConteiner.setCompleteStatus(1);
					}
					return mConteiner;
				}

			}
			// The container is cleared here and then replaced by the one that the read returns.
			mConteiner.initializeConteiner();

			try {
				mConteiner = mData.getSmartfamilinkInfo(getDatabaseType());

			} catch (SmartfamilinkDbExceptions e) {

				// On a read failure mConteiner is still the cleared object from above, so an
				// emptied container goes back with the same status rule as a failed write.
				mConteiner.initializeConteiner();
				if (SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT == e.getExceptionType()) {
					mConteiner.setCompleteStatus(1);
				}
				return mConteiner;
			}

			String[] udnWork = mConteiner.getDeviceId();
			// The shared selection data comes from the database read, not from the arrays just
			// fetched.
			mDataSettingIO = DataSettingIO.getInstance();
			mDataSettingIO.setFriendlyName(mConteiner.getFriendlyName());
			mDataSettingIO.setUDN(udnWork);

			rsltConteiner = mConteiner;
		}
		return rsltConteiner;
	}

	/*
	 * UIスレッド処理（AbstractBackGroundTask 継承先にて必須）
	 */
	protected abstract void onPostExecute(SmartfamilinkDataConteiner rsltConteiner);

	/*
	 * UDN取得
	 */
	protected abstract String[] getUDN();

	/*
	 * FriendlyName取得
	 */
	protected abstract String[] getFriendyName(String[] udnWork);

	/*
	 * ModelName取得
	 */
	protected abstract String[] getModelName(String[] udnWork,
			String[] friendlyName);

	/**
	 * ImageURL取得
	 *
	 * @return String[]
	 */
	protected abstract String[] getImageUri(String[] udnWork,
			String[] modelName);

	/*
	 * DBタイプ取得
	 */
	protected abstract int getDatabaseType();

	/**
	 * Returns one entry per URI at the same index. Entries stay null for a non-http URI, a failed
	 * download, a zero-size image or a failed scale.
	 */
	private Bitmap[] resizeImageIcon(String[] uri) throws IOException {
		// A null array throws; the result always has the same length as the input.
		int cnt = uri.length;
		Bitmap[] rsltImage = new Bitmap[cnt];

		for (int i = 0; i < cnt; i++) {

			Bitmap workImage = null;
			// A fresh matrix for each icon keeps scale factors from earlier entries from adding
			// up.
			Matrix matirx = new Matrix();
			// Any string that contains http anywhere is downloaded; every other entry stays null.
			if (uri[i] != null && uri[i].matches(".*http.*")) {

				try {
					URL url = new URL(uri[i]);
					URLConnection urlCon = url.openConnection();
					// Each wait is bounded at 1000 ms instead of blocking the task without limit.
					urlCon.setReadTimeout(1000);
					urlCon.setConnectTimeout(1000);
					urlCon.connect();

					InputStream in = urlCon.getInputStream();
					try {
						workImage = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					// Not found, or a host that cannot be resolved: only this icon is missing.
					e.printStackTrace();
				}

				if (workImage == null) {
					rsltImage[i] = null;
					continue;
				}

				int w = workImage.getWidth();
				int h = workImage.getHeight();
				// workImageの幅と高さが0のときは処理を行わない
				if ( !((w == 0) || (h == 0)) ) {

					// The shorter side is scaled to 64. A 200x100 image gives w_mag 0.32 and h_mag
					// 0.64; because it is wider, both axes take 0.64 and the result is 128x64. A
					// 100x200 image takes w_mag 0.64 and becomes 64x128.
					float w_mag = imageIcon_w / w;
					float h_mag = imageIcon_h / h;

					if (workImage.getWidth() > workImage.getHeight()) {
						matirx.postScale(h_mag, h_mag);
					} else {
						matirx.postScale(w_mag, w_mag);
					}

					Bitmap work;
					try {
						work = Bitmap.createBitmap(workImage, 0, 0, w, h,
								matirx, true);
					} catch (Exception e) {
						e.printStackTrace();
						work = null;
					}
					rsltImage[i] = work;

				} else {
					// The entry keeps its default null value.
					DlnaLogUtil.e("DigitalMedia", "BitmapImage is 0");
				}
			} else {
				rsltImage[i] = null;
			}
		}
		return rsltImage;
	}

}
