/*
 * Builds the start screen entirely in code, in a portrait or a landscape arrangement of five
 * buttons, and sends each press to another activity after checking network and media-server state.
 * onCreate builds the views, makes this activity the click listener of every button, binds to the
 * IDmsServiceApi service and creates a DigitalMediaSettingInterface; onDestroy releases both. The
 * bound service reference is shared state: only the ServiceConnection callbacks write it and
 * onClick reads it, so it is null before binding completes and after a disconnect. Failures are
 * reported through dialogs held in fields; each is built the first time it is needed and reused
 * afterwards.
 */
package jp.co.welrirel.android.smartfamilink.launcher;

import android.app.ActionBar.LayoutParams;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.welrirel.android.dlna.dms.IDmsServiceApi;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog.DIALOG_TYPE;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsSetting;
import jp.co.welrirel.android.smartfamilink.dmrif.DigitalMediaSettingInterface;
import jp.co.welrirel.android.smartfamilink.guidance.Initialguidance;
import jp.co.welrirel.android.smartfamilink.guidance.Promotion;
import jp.co.welrirel.android.smartfamilink.setting.Setting;

/**
 *
 * Launcher<br>
 * <p>
 * LauncherActivity
 */
public class Launcher extends CommonActivity implements View.OnClickListener {

    /**
     * DMS AIDL
     */
    private IDmsServiceApi service = null;
    /** DMC Button */
    private Button dmcButton = null;
    /** DMP Button */
    private Button dmpButton = null;
    /** promotion Button */
    private Button promotionButton = null;
    /** initiale guidance Button */
    private Button initButton = null;
    /** setting Button */
    private Button settingButton = null;

    /**
     * Created in onCreate and finalized in onDestroy. onClick asks it whether the DMS is online to
     * decide what the second button opens.
     */
    private DigitalMediaSettingInterface mMediaSettingInterface;

    /** DMS ServerError Dialog */
    DlnaCommonDialog serverErrorDialog;
    /** Intent ServerError Dialog */
    DlnaCommonDialog intentErrorDialog;
    /** WiFi Warning Dialog */
    DlnaCommonDialog wifiWarningDialog;
    /** Airplane mode Warning Dialog */
    DlnaCommonDialog airPlaanWarningDialog;
    /** AQUOS BD Error Dialog */
    DlnaCommonDialog aquosbdErrorDialog;

    /**
     * dialog state
     */
    enum DIALOG {
        /** dms is not activity */
        DLNA_SERVER_OFF,
        /** intent not found */
        INTENT_ACTIVITY_NOT_FOUND,
        /** wifi setting is off */
        WIFI_SETTING_OFF,
        /** airplan mode is on */
        AIRPLANMODE_ON,
        /** No aquos */
        NO_AQUOS_BD
    }

    /** class name */
    private static final String CLASS_NAME = "Launcher";

    /** ID_DMC ID */
    private final int  ID_DMC = 0;
    /** ID_DMP ID */
    private final int  ID_DMP = 1;
    /** ID_PROMOTION ID */
    private final int  ID_PROMOTION = 2;
    /** ID_INIT ID */
    private final int  ID_INIT = 3;
    /** ID_SETTING ID */
    private final int  ID_SETTING = 4;

    /**
     * createLayout must run before init, because init attaches listeners to the button fields that
     * createLayout assigns; in the other order init would dereference null buttons. The service is
     * bound with an Intent whose action is the AIDL interface's fully qualified name, and the
     * result arrives later through conn.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DlnaLogUtil.d(CLASS_NAME, "onCreate() -START-");
        super.onCreate(savedInstanceState);

        createLayout();
        init();

        Intent intent = new Intent(IDmsServiceApi.class.getName());
        // conn is a field initializer, so it already exists here. BIND_AUTO_CREATE starts the
        // service if it is not running; until onServiceConnected fires, service stays null and
        // onClick skips the DMS-active check.
        bindService(intent, conn, BIND_AUTO_CREATE);

        // onDestroy calls finalizeDigitalMediaIf on this field without a null check, so it relies
        // on onCreate having reached this line.
        mMediaSettingInterface = new DigitalMediaSettingInterface(this);

        DlnaLogUtil.d(CLASS_NAME, "onCreate() -END-");
    }

    /**
     * Releases what onCreate acquired, using the same conn object that was bound. unbindService
     * throws IllegalArgumentException for a connection that is not bound, so this assumes onCreate
     * completed its bind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService does not trigger onServiceDisconnected, so service keeps its last value
        // after this call.
        unbindService(conn);
        mMediaSettingInterface.finalizeDigitalMediaIf();
    }

    /**
     *
     * View init
     */
    public void init() {
        // button click listeners
        dmcButton.setOnClickListener(this);
        // createLayout replaces every button field with a new instance each time it runs, so init
        // must follow every createLayout call or the new buttons would ignore clicks.
        dmpButton.setOnClickListener(this);
        promotionButton.setOnClickListener(this);
        initButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    /**
     * Runs when the platform delivers a configuration change, such as a rotation, to this activity
     * instead of recreating it. It records the id of the focused view, rebuilds the whole tree for
     * the new orientation, reattaches listeners and focuses the view with the same id in the new
     * tree. Example: if the promotion button (id 2) had focus in portrait, findViewById(2) finds
     * the new landscape promotion button and focuses it.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);

        View v = getWindow().getCurrentFocus();
        // -1 equals View.NO_ID, so a focused view that has no id is handled like no focus at all,
        // and no restore is attempted.
        int id = -1;

        if (v != null) {
            id = v.getId();
        }

        // createLayout calls setContentView with a fresh tree, so the previous button references
        // are stale until init reattaches listeners to the new ones.
        createLayout();
        init();

        if (id != -1) {
            View v2 = findViewById(id);

            // Ids 0 to 4 are set on buttons by both layout builders, so a focused button is found
            // again whichever orientation is built.
            v2.requestFocus();
        }
    }

    /**
     * Dispatches on the view id, which createLayout sets to one of the five ID_ constants. The
     * first button checks airplane mode, then Wi-Fi, then whether the DMS reports itself active.
     * It shows the matching dialog and stops at the first failed check, and launches the local
     * explorer only when all three pass. The second button branches on whether the DMS is online;
     * the other three open in-app activities directly.
     */
    public void onClick(View v) {
        DlnaLogUtil.d(CLASS_NAME, "onClick() -START-");

        // The case labels compile only because the ID_ fields are final ints initialised with
        // constant values, which makes them constant expressions; a non-final or computed id would
        // break this switch.
        switch (v.getId()) {
            case ID_DMC:
                // Airplane mode is tested before Wi-Fi, so a device in both states gets the
                // airplane dialog, whose button opens the airplane-mode settings.
                if (isAirplaneMode()) {
                    errorDiarogShow(DIALOG.AIRPLANMODE_ON);
                    return;
                }
                if (!isWifiEnable()) {
                    errorDiarogShow(DIALOG.WIFI_SETTING_OFF);
                    return;
                }
                // If binding has not completed or the service disconnected, this field is null and
                // the check is skipped, so the explorer launch is attempted without knowing the
                // server state.
                if (service != null) {
                    try {
                        if (!service.isDmsActivity()) {
                            errorDiarogShow(DIALOG.DLNA_SERVER_OFF);
                            return;
                        }
                    } catch (RemoteException e) {
                        // A failed remote call ends the click with no dialog; only the stack trace
                        // records it.
                        e.printStackTrace();
                        return;
                    }
                }
                // Local Contents Explorer activity
                try {
                    // Targets an explicit component in another package. If it is not installed,
                    // startActivity throws ActivityNotFoundException, which becomes the
                    // intent-error dialog instead of a crash.
                    Intent intent = new Intent();
                    intent.setClassName("com.arcsoft.mediasee", "com.arcsoft.mediasee.LocalContentExplorer");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    errorDiarogShow(DIALOG.INTENT_ACTIVITY_NOT_FOUND);
                }
                break;

            case ID_DMP:
                // Online state comes from the media setting interface, not from the bound service,
                // so this branch works the same while service is null.
                if (mMediaSettingInterface.isDmsOnline()) {
                    // DMS online: Online Contents Explorer activity
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.arcsoft.mediasee", "com.arcsoft.mediasee.OnlineContentExplorer");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        errorDiarogShow(DIALOG.INTENT_ACTIVITY_NOT_FOUND);
                        // This return skips the closing log line; the other paths in this case
                        // reach break and log it.
                        return;
                    }
                } else {
                    // DMS offline: check network, then DMS setting activity
                    if (isAirplaneMode()) {
                        // The offline branch uses the same airplane-then-Wi-Fi order, and opens
                        // the DMS setting screen only when both checks pass, so the user can bring
                        // the server up there.
                        errorDiarogShow(DIALOG.AIRPLANMODE_ON);
                    } else if (!isWifiEnable()) {
                        errorDiarogShow(DIALOG.WIFI_SETTING_OFF);
                    } else {
                        Intent intent = new Intent(this, DmsSetting.class);
                        startActivity(intent);
                    }
                }
                break;

            case ID_PROMOTION:
                DlnaLogUtil.d(CLASS_NAME, "onClick() staryActivity : Promotion.class");

                // Promotion, initial guidance and settings are in-app activities and start without
                // any network or server checks.
                Intent intent = new Intent(this, Promotion.class);
                startActivity(intent);
                break;
            case ID_INIT:
                DlnaLogUtil.d(CLASS_NAME, "onClick() staryActivity : Setting.class");

                Intent intent00 = new Intent(this, Initialguidance.class);
                startActivity(intent00);
                break;
            case ID_SETTING:
                DlnaLogUtil.d(CLASS_NAME, "onClick() staryActivity : Setting.class");

                Intent intent01 = new Intent(this, Setting.class);
                startActivity(intent01);
                break;

            // init registers this listener on the five buttons only, so this branch just logs a
            // warning if some other view is ever routed here.
            default:
                DlnaLogUtil.w(CLASS_NAME, "onClick() default");
                break;
        }
        DlnaLogUtil.d(CLASS_NAME, "onClick() -END-");

    }

    /**
     * error dialog show once only
     *
     * @param error
     *            DIALOG type
     */
    public void errorDiarogShow(DIALOG error) {
        // Each DIALOG value has its own field. The dialog is built on first use and then reused,
        // so repeated failures show the same instance rather than creating new dialogs. The
        // server-off, missing-activity and DmsSetting cases use the ERROR type; the Wi-Fi and
        // airplane cases use WARNING.
        switch (error) {
            case DLNA_SERVER_OFF: {
                // Each anonymous DlnaDialog subclass supplies its click, show and dismiss
                // listeners through the define methods; returning null from one gives no listener
                // for that event.
                if (serverErrorDialog == null) {

                    serverErrorDialog = new DlnaDialog(Launcher.this, DIALOG_TYPE.ERROR,
                            R.string.DIALOG_DLNA_SERVER_OFF) {

                        @Override
                        public DialogInterface.OnClickListener defineOnClickListener() {
                            return new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog's button opens the settings menu activity of the
                                    // DMS package by explicit class name, so the user can switch
                                    // the server on.
                                    Intent intent = new Intent();
                                    intent.setClassName("jp.co.welrirel.android.dlna.dms", "jp.co.welrirel.android.dlna.dms.DmsSettingMenu");
                                    Launcher.this.startActivity(intent);
                                }
                            };
                        }

                        @Override
                        public DialogInterface.OnShowListener defineOnShowListener() {
                            return null;
                        }

                        @Override
                        public DialogInterface.OnDismissListener defineOnDismissListener() {
                            return null;
                        }

                    };
                }
                // Calling show only when isShowDialog() reports false keeps a second failure from
                // showing the same instance again while it is already up.
                if (!serverErrorDialog.isShowDialog()) {
                    serverErrorDialog.show();
                }
                break;
            }

            case INTENT_ACTIVITY_NOT_FOUND: {

                // This dialog defines no button listener; it only reports that the target activity
                // could not be started.
                if (intentErrorDialog == null) {
                    intentErrorDialog = new DlnaDialog(Launcher.this, DIALOG_TYPE.ERROR,
                            R.string.DIALOG_INTENT_NOTFOUNDEXCEPTION) {

                        @Override
                        public DialogInterface.OnClickListener defineOnClickListener() {
                            return null;
                        }

                        @Override
                        public DialogInterface.OnShowListener defineOnShowListener() {
                            return null;
                        }

                        @Override
                        public DialogInterface.OnDismissListener defineOnDismissListener() {
                            return null;
                        }

                    };

                }
                if (!intentErrorDialog.isShowDialog()) {
                    intentErrorDialog.show();
                }
                break;
            }
            case WIFI_SETTING_OFF: {

                if (wifiWarningDialog == null) {

                    // A warning whose button takes the user to the system Wi-Fi settings screen
                    // through Settings.ACTION_WIFI_SETTINGS.
                    wifiWarningDialog = new DlnaDialog(Launcher.this, DIALOG_TYPE.WARNING, R.string.NOTICE_WIFIENABE_OFF) {

                        @Override
                        public DialogInterface.OnClickListener defineOnClickListener() {
                            return new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                                    Launcher.this.startActivity(intent);
                                }
                            };
                        }

                        @Override
                        public DialogInterface.OnShowListener defineOnShowListener() {
                            return null;
                        }

                        @Override
                        public DialogInterface.OnDismissListener defineOnDismissListener() {
                            return null;
                        }

                    };

                }
                if (!wifiWarningDialog.isShowDialog()) {
                    wifiWarningDialog.show();
                }
                break;
            }
            case AIRPLANMODE_ON: {

                if (airPlaanWarningDialog == null) {

                    // A warning whose button opens the system airplane-mode settings through
                    // Settings.ACTION_AIRPLANE_MODE_SETTINGS, so the user can switch it off and
                    // retry.
                    airPlaanWarningDialog = new DlnaDialog(Launcher.this, DIALOG_TYPE.WARNING,
                            R.string.NOTICE_AIRPLANMODE_ON) {

                        @Override
                        public DialogInterface.OnClickListener defineOnClickListener() {
                            return new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                                    Launcher.this.startActivity(intent);
                                }
                            };
                        }

                        @Override
                        public DialogInterface.OnShowListener defineOnShowListener() {
                            return null;
                        }

                        @Override
                        public DialogInterface.OnDismissListener defineOnDismissListener() {
                            return null;
                        }

                    };

                }
                if (!airPlaanWarningDialog.isShowDialog()) {
                    airPlaanWarningDialog.show();
                }
                break;
            }
            case NO_AQUOS_BD: {

                if (aquosbdErrorDialog == null) {

                    // An error whose button opens the in-app DmsSetting activity, the same screen
                    // onClick opens when the DMS is offline.
                    aquosbdErrorDialog = new DlnaDialog(Launcher.this, DIALOG_TYPE.ERROR, R.string.DIALOG_AQUOSBD_ONLY) {

                        @Override
                        public DialogInterface.OnClickListener defineOnClickListener() {
                            return new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Launcher.this, DmsSetting.class);
                                    Launcher.this.startActivity(intent);
                                }
                            };
                        }

                        @Override
                        public DialogInterface.OnShowListener defineOnShowListener() {
                            return null;
                        }

                        @Override
                        public DialogInterface.OnDismissListener defineOnDismissListener() {
                            return null;
                        }

                    };

                }
                if (!aquosbdErrorDialog.isShowDialog()) {
                    aquosbdErrorDialog.show();
                }
                break;
            }
            // Every DIALOG value has its own case, so this branch is reached only if the enum
            // gains a value; it shows nothing.
            default:
                break;
        }

    }

    /**
     *
     * Layout create<br>
     * <p>
     * 1.create layout
     */
    private void createLayout() {
        // レイアウトparams
        Resources resources = getResources();

        // Landscape has a separate builder and returns early; everything after this point is the
        // portrait arrangement. Both builders must assign all five button fields and their ids,
        // because init, onClick and focus restoring depend on them.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                createLandscapeLayout();
                return;
        }

        // The first color is shared by the titles of the two large cards; the second is used only
        // for the promotion label.
        int dmxTitleTxtColor = resources.getColor(R.color.light_biue);
        int promotionTxtColor = resources.getColor(R.color.black);
        // mainRelativeLayout
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        // fullLayout is given to the root and to every button, so each button fills its own
        // wrapper RelativeLayout, and the text and images added after it are drawn over it.
        LayoutParams fullLayout =
            new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        LayoutParams wrapLayout =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainRelativeLayout.setLayoutParams(fullLayout);

            // titleRelative
            RelativeLayout titleRL = new RelativeLayout(this);
            // The fixed sizes in these layout params are raw pixels, not dp, so the arrangement is
            // tied to the screen's pixel size. The title bar is 98 px tall, with the 600 by 98
            // logo centred in it.
            titleRL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 98));
            titleRL.setBackgroundResource(R.drawable.ic_title_smartfamilink_bg);

            ImageView titleImg = new ImageView(this);
            RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(600, 98);
            imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleImg.setLayoutParams(imgLP);
            titleImg.setImageResource(R.drawable.img_logo_familink_w);
            titleRL.addView(titleImg);

        mainRelativeLayout.addView(titleRL);

            // DMC parentRL
            RelativeLayout dmcParent = new RelativeLayout(this);
            DisplayMetrics dm = new DisplayMetrics();
            Display dsp = getWindowManager().getDefaultDisplay();
            dsp.getMetrics(dm);
            RelativeLayout.LayoutParams dmcLayout =
                    new RelativeLayout.LayoutParams(580, 235);

            dmcLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Vertical positions are absolute top margins inside the root. The first card starts
            // at 148 and is 235 tall, so it ends at 383, exactly where the second card's margin
            // begins; the two cards stack with no gap.
            dmcLayout.setMargins(0, 148, 0, 0);
            dmcParent.setLayoutParams(dmcLayout);

            // dmcButton
            dmcButton = new Button(this);
            dmcButton.setBackgroundResource(R.drawable.dmc_btn);
            dmcButton.setLayoutParams(fullLayout);
            // onClick switches on this id, and onConfigurationChanged uses it to find the button
            // again after a rebuild.
            dmcButton.setId(ID_DMC);
            dmcParent.addView(dmcButton);


            // titleText
            TextView dmcTitle = new TextView(this);
            RelativeLayout.LayoutParams dmcTitleLayout =
                    new RelativeLayout.LayoutParams(wrapLayout);
            dmcTitleLayout.setMargins(20, 20, 0, 0);
            dmcTitle.setLayoutParams(dmcTitleLayout);
            dmcTitle.setText(R.string.LAUNCHER_ENJOY_AQUOS);
            dmcTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            dmcTitle.setTextColor(dmxTitleTxtColor);
            dmcParent.addView(dmcTitle);

            // summaryText
            TextView dmcSummary = new TextView(this);
            RelativeLayout.LayoutParams dmcSummaryLayout =
                    new RelativeLayout.LayoutParams(548, LayoutParams.WRAP_CONTENT);

            // The summary sits 190 px down inside the 235 px card, leaving 45 px below its top;
            // its 548 px width plus the 16 px left margin is 564, within the 580 px card.
            dmcSummaryLayout.setMargins(16, 190, 0, 0);
            dmcSummary.setLayoutParams(dmcSummaryLayout);
            dmcSummary.setText(R.string.LAUNCHER_ENJOY_AQUOS_SUMMARY1);
            dmcSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            dmcSummary.setTextColor(Color.WHITE);

            dmcParent.addView(dmcSummary);

        mainRelativeLayout.addView(dmcParent);

            // DMP parentRL
            RelativeLayout dmpParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams dmpLayout =
                    new RelativeLayout.LayoutParams(580, 235);
            dmpLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 383 is the first card's 148 margin plus its 235 height, so this card starts directly
            // below it and ends at 618.
            dmpLayout.setMargins(0, 383, 0, 0);
            dmpParent.setLayoutParams(dmpLayout);

            // dmpButton
            dmpButton = new Button(this);
            dmpButton.setBackgroundResource(R.drawable.dmp_btn);
            dmpButton.setLayoutParams(fullLayout);
            dmpButton.setId(ID_DMP);
            dmpParent.addView(dmpButton);

            // titleText
            TextView dmpTitle = new TextView(this);
            RelativeLayout.LayoutParams dmpTitleLayout =
                    new RelativeLayout.LayoutParams(wrapLayout);
            dmpTitleLayout.setMargins(20, 20, 0, 0);
            dmpTitle.setLayoutParams(dmpTitleLayout);
            dmpTitle.setText(R.string.LAUNCHER_ENJOY_AQUOS_PHONE);
            dmpTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            dmpTitle.setTextColor(dmxTitleTxtColor);
            dmpParent.addView(dmpTitle);

            // summaryText
            TextView dmpSummary = new TextView(this);
            RelativeLayout.LayoutParams dmpSummaryLayout =
                    new RelativeLayout.LayoutParams(548, LayoutParams.WRAP_CONTENT);

            dmpSummaryLayout.setMargins(16, 190, 0, 0);
            dmpSummary.setLayoutParams(dmpSummaryLayout);
            dmpSummary.setText(R.string.LAUNCHER_ENJOY_AQUOS_PHONE_SUMMARY1);
            dmpSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            dmpSummary.setTextColor(Color.WHITE);

            dmpParent.addView(dmpSummary);

        mainRelativeLayout.addView(dmpParent);

            // Promotion parentRL
            RelativeLayout promotionParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams promotionLayout =
                    new RelativeLayout.LayoutParams(550, 130);
            promotionLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Promotion starts at 688, 70 px below the second card's end at 618, and its 130 px
            // height ends at 818.
            promotionLayout.setMargins(0, 688, 0, 0);
            promotionParent.setLayoutParams(promotionLayout);

            // promotionButton
            promotionButton = new Button(this);
            promotionButton.setId(ID_PROMOTION);
            promotionButton.setBackgroundResource(R.drawable.promotion_transition_btn);
            promotionButton.setLayoutParams(fullLayout);
            promotionParent.addView(promotionButton);

            ImageView promotionImg = new ImageView(this);
                    promotionImg.setImageResource(R.drawable.img_more);
            RelativeLayout.LayoutParams promotionImgLayout =
                    new RelativeLayout.LayoutParams(180, 90);
            // The image and the text are both centred in the same wrapper, so they overlap each
            // other on top of the button.
            promotionImgLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                    promotionImg.setLayoutParams(promotionImgLayout);
                    promotionParent.addView(promotionImg);

            // titleText
            TextView promotionTxt = new TextView(this);
            RelativeLayout.LayoutParams promotionTxtLayout =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            promotionTxtLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            promotionTxt.setLayoutParams(promotionTxtLayout);
            promotionTxt.setText(R.string.LAUNCHER_PROMOTION);
            promotionTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
            promotionTxt.setTextColor(promotionTxtColor);
            promotionParent.addView(promotionTxt);

        mainRelativeLayout.addView(promotionParent);

            // Init & setting parentRL
            RelativeLayout initSettingParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams initSettingLayout =
                new RelativeLayout.LayoutParams(550, 92);
            initSettingLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The bottom row starts at 843, 25 px below the promotion area, and is 92 px tall. It
            // holds two 270 px halves in 550 px: the settings half is offset 280 px, which leaves
            // a 10 px gap and ends at exactly 550.
            initSettingLayout.setMargins(0, 843, 0, 0);
            initSettingParent.setLayoutParams(initSettingLayout);

            // Init parentRL
            RelativeLayout initParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams howtoLayout =
                new RelativeLayout.LayoutParams(270, 92);
            initParent.setLayoutParams(howtoLayout);

            // initButton
            initButton = new Button(this);
            initButton.setId(ID_INIT);
            initButton.setBackgroundResource(R.drawable.initiale_guidance_btn);
            initButton.setLayoutParams(fullLayout);
            initParent.addView(initButton);

            // howto child
            RelativeLayout initSubRelative = new RelativeLayout(this);

            RelativeLayout.LayoutParams initSubLayout =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Icon and label are grouped in a wrap-content wrapper, and centring the wrapper
            // centres the pair within the button.
            initSubLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            initSubRelative.setLayoutParams(initSubLayout);

            ImageView initlaleImg = new ImageView(this);
            initlaleImg.setImageResource(R.drawable.ic_howto);
            RelativeLayout.LayoutParams initmgLayout =
                new RelativeLayout.LayoutParams(72, 72);
            initlaleImg.setLayoutParams(initmgLayout);
            initSubRelative.addView(initlaleImg);

            // titleText
            TextView initTxt = new TextView(this);
            RelativeLayout.LayoutParams initTxtLayout =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 76 px left offset places the label just past the 72 px icon, so icon and label
            // sit side by side.
            initTxtLayout.setMargins(76, 23, 0, 0);
            initTxt.setLayoutParams(initTxtLayout);
            initTxt.setText(R.string.LAUNCHER_ENJOYING);
            initTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            initTxt.setTextColor(Color.WHITE);
            initSubRelative.addView(initTxt);

            initParent.addView(initSubRelative);
        initSettingParent.addView(initParent);

            // Setting parentRL
            RelativeLayout settingParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams settingLayout =
                new RelativeLayout.LayoutParams(270, 92);
            settingLayout.setMargins(280, 0, 0, 0);
            settingParent.setLayoutParams(settingLayout);

            // settingButton
            settingButton = new Button(this);
            settingButton.setId(ID_SETTING);
            settingButton.setBackgroundResource(R.drawable.setting_btn);
            settingButton.setLayoutParams(fullLayout);
            settingParent.addView(settingButton);

            // Setting child
            RelativeLayout settingSubRelative = new RelativeLayout(this);
            RelativeLayout.LayoutParams settingSubLayout =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            settingSubLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            settingSubRelative.setLayoutParams(settingSubLayout);

            ImageView settingImg = new ImageView(this);
            settingImg.setImageResource(R.drawable.ic_setting);
            RelativeLayout.LayoutParams settingImgLayout =
                new RelativeLayout.LayoutParams(56, 56);
            settingImg.setLayoutParams(settingImgLayout);
            settingSubRelative.addView(settingImg);

            // titleText
            TextView settingTxt = new TextView(this);
            RelativeLayout.LayoutParams settingTxtLayout =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The settings icon is 56 px, but the label keeps the same 76 px left offset as the
            // guidance row, so both labels start at the same x.
            settingTxtLayout.setMargins(76, 15, 0, 0);
            settingTxt.setLayoutParams(settingTxtLayout);
            settingTxt.setText(R.string.SETTING);
            settingTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            settingTxt.setTextColor(Color.WHITE);
            settingSubRelative.addView(settingTxt);

            settingParent.addView(settingSubRelative);

        initSettingParent.addView(settingParent);
        mainRelativeLayout.addView(initSettingParent);

        // Replacing the content view drops the previous tree, including any buttons built by an
        // earlier call.
        setContentView(mainRelativeLayout);
    }

    /**
     * Landscape counterpart of the portrait builder. The two large cards sit side by side in a
     * centred wrapper, and the promotion area and the guidance/setting pair share one row below,
     * with smaller fixed pixel sizes. It assigns the same button fields and ids, so onClick and
     * focus restoring behave alike in both orientations.
     */
    private void createLandscapeLayout() {

        int dmxTitleTxtColor = getResources().getColor(R.color.light_biue);
        int promotionTxtColor = getResources().getColor(R.color.black);

        // mainRelativeLayout
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        LayoutParams fullLayout =
            new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        LayoutParams wrapLayout =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainRelativeLayout.setLayoutParams(fullLayout);

            // titleRelative
            RelativeLayout titleRL = new RelativeLayout(this);
            // The title bar here is 92 px tall instead of 98, and the logo box shrinks to match.
            titleRL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 92));
            titleRL.setBackgroundResource(R.drawable.ic_title_smartfamilink_bg);

            ImageView titleImg = new ImageView(this);
            RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(600, 92);
            imgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleImg.setLayoutParams(imgLP);
            titleImg.setImageResource(R.drawable.img_logo_familink_w);
            titleRL.addView(titleImg);

        mainRelativeLayout.addView(titleRL);

        // DMX relative I
        RelativeLayout dmxRelative = new RelativeLayout(this);
        RelativeLayout.LayoutParams dmxRelativeLayout =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The card wrapper starts 112 px down, 20 px below the 92 px title bar, and is centred
        // horizontally. Its wrap-content width holds the two 335 px cards, 670 px in total.
        dmxRelativeLayout.setMargins(0, 112, 0, 0);
        dmxRelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dmxRelative.setLayoutParams(dmxRelativeLayout);

            // DMC parentRL
            RelativeLayout dmcParent = new RelativeLayout(this);
            DisplayMetrics dm = new DisplayMetrics();
            Display dsp = getWindowManager().getDefaultDisplay();
            dsp.getMetrics(dm);
            RelativeLayout.LayoutParams dmcLayout =
                    new RelativeLayout.LayoutParams(335, 280);

            dmcParent.setLayoutParams(dmcLayout);


            // dmcButton
            dmcButton = new Button(this);
            dmcButton.setBackgroundResource(R.drawable.dmc_btn);
            dmcButton.setLayoutParams(fullLayout);
            dmcButton.setId(ID_DMC);
            dmcParent.addView(dmcButton);


            // titleText
            TextView dmcTitle = new TextView(this);
            RelativeLayout.LayoutParams dmcTitleLayout =
                    new RelativeLayout.LayoutParams(wrapLayout);
            dmcTitleLayout.setMargins(20, 20, 0, 0);
            dmcTitle.setLayoutParams(dmcTitleLayout);
            dmcTitle.setText(R.string.LAUNCHER_ENJOY_AQUOS);
            dmcTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            dmcTitle.setTextColor(dmxTitleTxtColor);
            dmcParent.addView(dmcTitle);

            // summaryText
            TextView dmcSummary = new TextView(this);
            RelativeLayout.LayoutParams dmcSummaryLayout =
                    new RelativeLayout.LayoutParams(309, LayoutParams.WRAP_CONTENT);

            // The summary sits 230 px down inside the 280 px card; its 309 px width plus the 13 px
            // margin is 322, within the 335 px card.
            dmcSummaryLayout.setMargins(13, 230, 0, 0);
            dmcSummary.setLayoutParams(dmcSummaryLayout);
            dmcSummary.setText(R.string.LAUNCHER_ENJOY_AQUOS_SUMMARY1);
            dmcSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            dmcSummary.setTextColor(Color.WHITE);

            dmcParent.addView(dmcSummary);

            dmxRelative.addView(dmcParent);

            // DMP parentRL
            RelativeLayout dmpParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams dmpLayout =
                    new RelativeLayout.LayoutParams(335, 280);
            // The second card is pushed right by exactly the first card's 335 px width, so the two
            // sit edge to edge.
            dmpLayout.setMargins(335, 0, 0, 0);
            dmpParent.setLayoutParams(dmpLayout);

            // dmpButton
            dmpButton = new Button(this);
            dmpButton.setBackgroundResource(R.drawable.dmp_btn);
            dmpButton.setLayoutParams(fullLayout);
            dmpButton.setId(ID_DMP);
            dmpParent.addView(dmpButton);

            // titleText
            TextView dmpTitle = new TextView(this);
            RelativeLayout.LayoutParams dmpTitleLayout =
                    new RelativeLayout.LayoutParams(wrapLayout);
            dmpTitleLayout.setMargins(20, 20, 0, 0);
            dmpTitle.setLayoutParams(dmpTitleLayout);
            dmpTitle.setText(R.string.LAUNCHER_ENJOY_AQUOS_PHONE);
            dmpTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            dmpTitle.setTextColor(dmxTitleTxtColor);
            dmpParent.addView(dmpTitle);

            // summaryText
            TextView dmpSummary = new TextView(this);
            RelativeLayout.LayoutParams dmpSummaryLayout =
                    new RelativeLayout.LayoutParams(309, LayoutParams.WRAP_CONTENT);

            dmpSummaryLayout.setMargins(13, 230, 0, 0);
            dmpSummary.setLayoutParams(dmpSummaryLayout);
            dmpSummary.setText(R.string.LAUNCHER_ENJOY_AQUOS_PHONE_SUMMARY1);
            dmpSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            dmpSummary.setTextColor(Color.WHITE);

            dmpParent.addView(dmpSummary);

            dmxRelative.addView(dmpParent);

        mainRelativeLayout.addView(dmxRelative);

            // Promotion parentRL
            RelativeLayout promotionParent = new RelativeLayout(this);
            RelativeLayout.LayoutParams promotionLayout =
                    new RelativeLayout.LayoutParams(500, 110);
            // Promotion covers x 17 to 517 and y 417 to 527; the guidance/setting row starts at x
            // 534, 17 px to its right.
            promotionLayout.setMargins(17, 417, 0, 0);
            promotionParent.setLayoutParams(promotionLayout);
            // promotionButton
            promotionButton = new Button(this);
            promotionButton.setId(ID_PROMOTION);
            promotionButton.setBackgroundResource(R.drawable.promotion_transition_btn);
            promotionButton.setLayoutParams(fullLayout);
            promotionParent.addView(promotionButton);

            ImageView promotionImg = new ImageView(this);
            promotionImg.setImageResource(R.drawable.img_more);
            RelativeLayout.LayoutParams promotionImgLayout =
                    new RelativeLayout.LayoutParams(180, 90);
            promotionImgLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            promotionImg.setLayoutParams(promotionImgLayout);
            promotionParent.addView(promotionImg);

            // titleText
            TextView promotionTxt = new TextView(this);
            RelativeLayout.LayoutParams promotionTxtLayout =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            promotionTxtLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            promotionTxt.setLayoutParams(promotionTxtLayout);
            promotionTxt.setText(R.string.LAUNCHER_PROMOTION);
            promotionTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
            promotionTxt.setTextColor(promotionTxtColor);
            // Unlike portrait, the promotion label is also centred horizontally within its own
            // bounds, which matters when the text wraps to several lines.
            promotionTxt.setGravity(Gravity.CENTER_HORIZONTAL);
            promotionParent.addView(promotionTxt);

        mainRelativeLayout.addView(promotionParent);

        // Init & setting parent II
        RelativeLayout initSettingParent = new RelativeLayout(this);
        RelativeLayout.LayoutParams initSettingLayout =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 82);
        // The 82 px row at y 431 ends at 513, within the promotion band of 417 to 527. The halves
        // are 238 px each, and the settings half at 248 leaves a 10 px gap, for a total width of
        // 486.
        initSettingLayout.setMargins(534, 431, 0, 0);
        initSettingParent.setLayoutParams(initSettingLayout);

        // Init parentRL
        RelativeLayout initParent = new RelativeLayout(this);
        RelativeLayout.LayoutParams howtoLayout =
            new RelativeLayout.LayoutParams(238, 82);
        initParent.setLayoutParams(howtoLayout);

        // initButton
        initButton = new Button(this);
        initButton.setId(ID_INIT);
        initButton.setBackgroundResource(R.drawable.initiale_guidance_btn);
        initButton.setLayoutParams(fullLayout);
        initParent.addView(initButton);

        // howto child
        RelativeLayout initSubRelative = new RelativeLayout(this);

        RelativeLayout.LayoutParams initSubLayout =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initSubLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        initSubRelative.setLayoutParams(initSubLayout);

        ImageView initlaleImg = new ImageView(this);
        initlaleImg.setImageResource(R.drawable.ic_howto);
        RelativeLayout.LayoutParams initmgLayout =
            new RelativeLayout.LayoutParams(72, 72);
        initlaleImg.setLayoutParams(initmgLayout);
        initSubRelative.addView(initlaleImg);

        // titleText
        TextView initTxt = new TextView(this);
        RelativeLayout.LayoutParams initTxtLayout =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Landscape labels use an 80 px offset and 24 dp text, against 76 px and 26 dp in
        // portrait.
        initTxtLayout.setMargins(80, 20, 0, 0);
        initTxt.setLayoutParams(initTxtLayout);
        initTxt.setText(R.string.LAUNCHER_ENJOYING);
        initTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        initTxt.setTextColor(Color.WHITE);
        initSubRelative.addView(initTxt);

        initParent.addView(initSubRelative);

    initSettingParent.addView(initParent);

        // Setting parentRL
        RelativeLayout settingParent = new RelativeLayout(this);
        RelativeLayout.LayoutParams settingLayout =
            new RelativeLayout.LayoutParams(238, 82);
        settingLayout.setMargins(248, 0, 0, 0);
        settingParent.setLayoutParams(settingLayout);

        // settingButton
        settingButton = new Button(this);
        settingButton.setId(ID_SETTING);
        settingButton.setBackgroundResource(R.drawable.setting_btn);
        settingButton.setLayoutParams(fullLayout);
        settingParent.addView(settingButton);

        // Setting child
        RelativeLayout settingSubRelative = new RelativeLayout(this);
        RelativeLayout.LayoutParams settingSubLayout =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        settingSubLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingSubRelative.setLayoutParams(settingSubLayout);

        ImageView settingImg = new ImageView(this);
        settingImg.setImageResource(R.drawable.ic_setting);
        RelativeLayout.LayoutParams settingImgLayout =
            new RelativeLayout.LayoutParams(56, 56);
        settingImg.setLayoutParams(settingImgLayout);
        settingSubRelative.addView(settingImg);

        // titleText
        TextView settingTxt = new TextView(this);
        RelativeLayout.LayoutParams settingTxtLayout =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label sits 12 px down here, against 20 for the guidance label, because the settings
        // icon is smaller (56 against 72).
        settingTxtLayout.setMargins(80, 12, 0, 0);
        settingTxt.setLayoutParams(settingTxtLayout);
        settingTxt.setText(R.string.SETTING);
        settingTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        settingTxt.setTextColor(Color.WHITE);
        settingSubRelative.addView(settingTxt);

        settingParent.addView(settingSubRelative);

    initSettingParent.addView(settingParent);
    mainRelativeLayout.addView(initSettingParent);

        // As in portrait, the new tree replaces any previous one, and the fresh buttons need init
        // before they react to clicks.
        setContentView(mainRelativeLayout);
    }
    /**
     * Service接続
     * <p>
     * DMSとconnectionを设置
     */
    private ServiceConnection conn = new ServiceConnection() {
        /**
         * Service接続終了
         * {@inheritDoc}<br>
         */
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away. Clearing the field makes onClick skip
            // the DMS-active check instead of calling a dead binder.
            DlnaLogUtil.d(CLASS_NAME, "onServiceDisconnected()");
            service = null;
        }

        /**
         * Service接続開始
         * {@inheritDoc}<br>
         * @param name
         *                   接続Component情報
         * @param serviceBand
         *                   固有の情報、機能を呼び出すことが出来るinterface
         */
        public void onServiceConnected(ComponentName name, IBinder serviceBand) {
            DlnaLogUtil.d(CLASS_NAME, "onServiceConnected()");
            // Stub.asInterface wraps the raw binder in the AIDL proxy, or returns the local object
            // when the service runs in the same process. This is the only place service becomes
            // non-null.
            service = IDmsServiceApi.Stub.asInterface(serviceBand);
        }
    };

}
