package ru.jalnera.atmosphere;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 2130903040;

    public static int com_google_android_gms_fonts_certs_dev = 2130903041;

    public static int com_google_android_gms_fonts_certs_prod = 2130903042;

    private array() {}
  }

  public static final class color {
    public static int black = 2131099650;

    public static int purple_200 = 2131099664;

    public static int purple_500 = 2131099665;

    public static int purple_700 = 2131099666;

    public static int teal_200 = 2131099668;

    public static int teal_700 = 2131099669;

    public static int white = 2131099672;

    private color() {}
  }

  public static final class drawable {
    public static int back = 2131230722;

    public static int ic_launcher_background = 2131230812;

    public static int ic_launcher_foreground = 2131230813;

    public static int logo = 2131230815;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;

    public static int logo = 2131558402;

    private mipmap() {}
  }

  public static final class string {
    public static int about = 2131689472;

    public static int add_to_collection = 2131689473;

    public static int added_to = 2131689474;

    public static int added_to_favorites = 2131689475;

    public static int all_favorites = 2131689476;

    public static int all_permissions_granted = 2131689477;

    public static int app_name = 2131689479;

    public static int are_you_sure_you_want = 2131689480;

    public static int back = 2131689482;

    public static int backup_data = 2131689483;

    public static int cancel = 2131689491;

    public static int change_theme = 2131689492;

    public static int chord_search_html = 2131689493;

    public static int clear = 2131689494;

    public static int close = 2131689495;

    public static int collapse = 2131689498;

    public static int collection_name = 2131689499;

    public static int collections = 2131689500;

    public static int configure_notifications_preferences = 2131689502;

    public static int confirm = 2131689503;

    public static int create = 2131689504;

    public static int create_new_collection = 2131689505;

    public static int dark_light_mode = 2131689506;

    public static int days_ago = 2131689507;

    public static int delete = 2131689511;

    public static int delete_hymns = 2131689512;

    public static int delete_selected_items = 2131689513;

    public static int desc_data_sync = 2131689514;

    public static int desc_foreground_service = 2131689515;

    public static int desc_internet = 2131689516;

    public static int desc_media_playback = 2131689517;

    public static int desc_post_notifications = 2131689518;

    public static int desc_wake_lock = 2131689519;

    public static int dialog_rationale_cancel = 2131689520;

    public static int dialog_rationale_confirm = 2131689521;

    public static int dialog_rationale_text = 2131689522;

    public static int dialog_rationale_title = 2131689523;

    public static int download = 2131689524;

    public static int download_songbook = 2131689525;

    public static int downloaded_songbooks = 2131689526;

    public static int edit = 2131689528;

    public static int edit_collection = 2131689529;

    public static int error = 2131689530;

    public static int error_name_empty = 2131689548;

    public static int error_name_invalid_chars = 2131689549;

    public static int error_name_too_long = 2131689550;

    public static int exact_match = 2131689551;

    public static int expand = 2131689604;

    public static int explanation_card_title = 2131689605;

    public static int export = 2131689606;

    public static int faqs_guides_contact = 2131689607;

    public static int favorites = 2131689608;

    public static int global_search = 2131689609;

    public static int go_to_app = 2131689610;

    public static int help_support = 2131689611;

    public static int history = 2131689612;

    public static int hours_ago = 2131689613;

    public static int label_couplet = 2131689616;

    public static int label_refrain = 2131689617;

    public static int learn_more_about_app = 2131689618;

    public static int logout = 2131689619;

    public static int logout_from_account = 2131689620;

    public static int manage_permissions = 2131689687;

    public static int minutes_ago = 2131689694;

    public static int months_ago = 2131689695;

    public static int more = 2131689696;

    public static int more_options = 2131689697;

    public static int name_data_sync = 2131689698;

    public static int name_foreground_service = 2131689699;

    public static int name_internet = 2131689700;

    public static int name_media_playback = 2131689701;

    public static int name_post_notifications = 2131689702;

    public static int name_wake_lock = 2131689703;

    public static int no = 2131689705;

    public static int no_data_available = 2131689706;

    public static int no_results = 2131689707;

    public static int no_songs = 2131689708;

    public static int notification_required = 2131689710;

    public static int permission_explanation_intro = 2131689711;

    public static int permission_title = 2131689712;

    public static int pinned = 2131689713;

    public static int play = 2131689714;

    public static int privacy = 2131689715;

    public static int radio = 2131689716;

    public static int refresh = 2131689719;

    public static int removed_from_favorites = 2131689720;

    public static int request_permissions_button = 2131689721;

    public static int resize_text = 2131689722;

    public static int results = 2131689723;

    public static int revoked_from = 2131689724;

    public static int save = 2131689725;

    public static int search = 2131689726;

    public static int search_hint = 2131689727;

    public static int search_placeholder = 2131689728;

    public static int seconds_ago = 2131689729;

    public static int select_all = 2131689730;

    public static int selected_items_count = 2131689732;

    public static int settings = 2131689733;

    public static int share = 2131689734;

    public static int song_lyric = 2131689736;

    public static int songbook = 2131689737;

    public static int songbook_manager = 2131689738;

    public static int songs_count = 2131689739;

    public static int soon_screen = 2131689740;

    public static int speech_prompt = 2131689741;

    public static int status_denied = 2131689746;

    public static int status_granted = 2131689747;

    public static int sync_with_server = 2131689749;

    public static int thank_users = 2131689752;

    public static int thanks = 2131689753;

    public static int translate = 2131689756;

    public static int unpinned = 2131689757;

    public static int update = 2131689758;

    public static int update_dialog_confirm = 2131689759;

    public static int update_dialog_dismiss = 2131689760;

    public static int update_dialog_text = 2131689761;

    public static int update_dialog_title = 2131689762;

    public static int user_profile = 2131689763;

    public static int view_edit_profile = 2131689764;

    public static int view_your_history = 2131689765;

    public static int voice_search = 2131689766;

    public static int watch_history = 2131689767;

    public static int weeks_ago = 2131689768;

    public static int yes = 2131689769;

    private string() {}
  }

  public static final class style {
    public static int Theme_Atmosphere = 2131755061;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    public static int network_security_config = 2131886082;

    private xml() {}
  }
}
