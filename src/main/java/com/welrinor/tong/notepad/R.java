package com.welrinor.tong.notepad;

public final class R {
    public static final class array {
        public static final int exportCSVTitles=0x7f050001;
        public static final int exportFileType=0x7f050000;
        public static final int main_item=0x7f050004;
        public static final int themes_entry=0x7f050002;
        public static final int themes_entryValues=0x7f050003;
    };
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060001;
        public static final int white=0x7f060000;
        
    };
    public static final class dimen {
        public static final int paddingleft_one=0x7f07001a;
        public static final int paddingleft_two=0x7f07001b;
        public static final int text_size_10=0x7f070016;
        public static final int text_size_11=0x7f070015;
        public static final int text_size_12=0x7f070014;
        public static final int text_size_13=0x7f070013;
        public static final int text_size_14=0x7f070012;
        public static final int text_size_15=0x7f070011;
        public static final int text_size_16=0x7f070010;
        public static final int text_size_17=0x7f07000f;
        public static final int text_size_18=0x7f07000e;
        public static final int text_size_19=0x7f07000d;
        public static final int text_size_20=0x7f07000c;
        public static final int text_size_21=0x7f07000b;
        public static final int text_size_22=0x7f07000a;
        public static final int text_size_23=0x7f070009;
        public static final int text_size_24=0x7f070008;
        public static final int text_size_25=0x7f070007;
        public static final int text_size_26=0x7f070006;
        public static final int text_size_27=0x7f070005;
        public static final int text_size_28=0x7f070004;
        public static final int text_size_29=0x7f070003;
        public static final int text_size_30=0x7f070002;
        public static final int text_size_31=0x7f070001;
        public static final int text_size_32=0x7f070000;
        public static final int text_size_7=0x7f070019;
        public static final int text_size_8=0x7f070018;
        public static final int text_size_9=0x7f070017;
    };
    public static final class drawable {
        public static final int bigpic_edit_bg=0x7f020000;
        public static final int bottom_bg02=0x7f020001;
        public static final int bt_export=0x7f020002;
        public static final int bt_export1=0x7f020003;
        public static final int bt_template=0x7f020004;
        
        public static final int choose_camera=0x7f02000c;
        public static final int choose_contacts=0x7f02000d;
        public static final int choose_faces=0x7f02000e;
        public static final int choose_font_bgcolor=0x7f02000f;
        public static final int choose_font_color=0x7f020010;
        public static final int choose_gps=0x7f020011;
        public static final int choose_more=0x7f020012;
        public static final int choose_more_selected=0x7f020013;
        public static final int choose_picture=0x7f020014;
        public static final int choose_recordingsound=0x7f020015;
        public static final int choose_recordingvideo=0x7f020016;
        public static final int choose_text=0x7f020017;
        public static final int choose_text_selected=0x7f020018;
        public static final int cloud_notes=0x7f020019;
        public static final int common_choose_contacts=0x7f02001a;
        public static final int delete_bg=0x7f02001b;
        public static final int delete_no_bg=0x7f02001c;
        public static final int dialog_account=0x7f02001d;
        public static final int dialog_coder=0x7f02001e;
        public static final int dialog_setting=0x7f02001f;
        public static final int dialog_warning=0x7f020020;
        public static final int duoxuan_note=0x7f020021;
        public static final int edit_create=0x7f020022;
        public static final int edit_create2=0x7f020023;
        public static final int edit_save=0x7f020024;
        public static final int edit_save2=0x7f020025;
        public static final int filetype_csv=0x7f020026;
        public static final int filetype_doc=0x7f020027;
        public static final int filetype_txt=0x7f020028;
        public static final int frame_btn_bg=0x7f020029;
        public static final int frame_btn_cutline=0x7f02002a;
        public static final int frame_btn_n=0x7f02002b;
        public static final int frame_btn_p=0x7f02002c;
        public static final int ic_launcher=0x7f02002d;
        public static final int ic_menu_coder=0x7f02002e;
        public static final int ic_menu_compose=0x7f02002f;
        public static final int ic_menu_delete=0x7f020030;
        public static final int ic_menu_discard=0x7f020031;
        public static final int ic_menu_edit=0x7f020032;
        public static final int ic_menu_edit2=0x7f020033;
        public static final int ic_menu_revert=0x7f020034;
        public static final int ic_menu_save=0x7f020035;
        public static final int ic_menu_search=0x7f020036;
        public static final int ic_menu_upload=0x7f020037;
        public static final int icon=0x7f020038;
        public static final int left_arrow=0x7f020039;
        public static final int left_arrow_unable=0x7f02003a;
        public static final int list_each_note_icon=0x7f02003b;
        public static final int live_folder_notes=0x7f02003c;
        public static final int note01=0x7f02003d;
        public static final int note02=0x7f02003e;
        public static final int note03=0x7f02003f;
        public static final int note04=0x7f020040;
        public static final int note05=0x7f020041;
        public static final int note06=0x7f020042;
        public static final int note_back=0x7f020043;
        public static final int note_head_bg=0x7f020044;
        public static final int refresh=0x7f020045;
        public static final int right_arrow=0x7f020046;
        public static final int right_arrow_unable=0x7f020047;
        public static final int search_delete=0x7f020048;
        public static final int search_delete_checked=0x7f020049;
        public static final int search_edit=0x7f02004a;
        public static final int search_note=0x7f02004b;
        public static final int sound_icon=0x7f02004c;
        public static final int state_lock=0x7f02004d;
        public static final int state_upload=0x7f02004e;
        public static final int text=0x7f02004f;
        public static final int text_bold=0x7f020050;
        public static final int text_bold_selected=0x7f020051;
        public static final int text_italic=0x7f020052;
        public static final int text_italic_selected=0x7f020053;
        public static final int text_select=0x7f020054;
        public static final int text_size_less=0x7f020055;
        public static final int text_size_more=0x7f020056;
        public static final int text_underline=0x7f020057;
        public static final int text_underline_selected=0x7f020058;
        public static final int title_top_bg_1=0x7f020059;
        public static final int video_icon=0x7f02005a;
        public static final int white_k_bg_note=0x7f02005b;
        public static final int btn11=0x7f020005;
        public static final int btn12=0x7f020006;
        public static final int btn21=0x7f020007;
        public static final int btn22=0x7f020008;
        public static final int btn31=0x7f020009;
        public static final int btn32=0x7f02000a;
        public static final int btnbg=0x7f02000b;
        public static final int listbkcolor_plural=0x7f02005c;
        public static final int listbkcolor_odd=0x7f02005d;
    };
    public static final class id {
    	public static final int list_create_button=0x7f0b0042;
    	public static final int re_e_name=0x7f0b0048;
    	public static final int menu_export=0x7f0b0053;

    	public static final int bt_daoru=0x7f0b0020;
    	public static final int menu_template=0x7f0b0052 ;
    	public static final int menu_zhibiwangzi=0x7f0b0051 ;
    	
    	public static final int error_display_message=0x7f0b000c;
    	public static final int iv=0x7f0b000d;
    	public static final int creat_frame=0x7f0b000e;
    	public static final int creat_frame2=0x7f0b000f;
    	
    	 public static final int btn11=0x7f0b0010;
         public static final int btn12=0x7f0b0011;
         public static final int btn21=0x7f0b0012;
         public static final int btn22=0x7f0b0013;
         public static final int btn31=0x7f0b0014;
         public static final int btn32=0x7f0b0015;
    	
    	public static final int main_head_title=0x7f0b0037;
    	
    	public static final int menu_save=0x7f0b004a;
    	public static final int ViewSwitchButtons=0x7f0b0008;;

        public static final int SwitchToDate=0x7f0b0009;
        public static final int SwitchToTime=0x7f0b000a;
        public static final int TimePicker=0x7f0b0049;

        public static final int DatePicker=0x7f0b0006;;
        public static final int DateTimePicker=0x7f0b0007;;
        public static final int DateTimePickerVS=0x7f0b000b;;
    	
    	public static final int menu_setting=0x7f0b0059;
    	
    	public static final int input_coder_password=0x7f0b0005;
    	public static final int input_account_radio=0x7f0b0002;
    	public static final int input_account_name=0x7f0b0003;
    	public static final int input_password=0x7f0b0004;
    	
    	public static final int accountDialogSelectRadio=0x7f0b0000;
    	public static final int create_account_radio=0x7f0b0001;
    	
    	public static final int bt_recordSound=0x7f0b0029;
    	public static final int bt_recordVideo=0x7f0b0028;
        public static final int bt_insertPictureByCamera=0x7f0b0022;
        public static final int bt_insertPictureByGallery =0x7f0b0021;
        
        public static final int bt_template=0x7f0b002a ;
    	public static final int bt_export=0x7f0b002b ;
        public static final int menu_clear_trash=0x7f0b005b ;
    	public static final int context_delete=0x7f0b0056;
    	public static final int context_restore=0x7f0b005a;
        public static final int menu_revert=0x7f0b004c;
        public static final int bt_format=0X7f0b0023;
        public static final int menu_discard=0x7f0b004f;
    	
    	public static final int context_open=0x7f0b0054;
    	public static final int note_create=0x7f0b0018;
    	
    	public static final int context_edit=0x7f0b0055;
        
    	public static final int notesListView=0x7f0b0016;
    	public static final int note_all=0x7f0b0019;
    	
    	public static final int linearLayout1=0x7f0b001a;
    	public static final int no_con_li=0x7f0b0017;
    	
    	public static final int note_back=0x7f0b001b;
    	public static final int linearLayout2=0x7f0b001c;
    	
    	public static final int titleEditText=0x7f0b001d;
    	public static final int bottomToolbarLayout=0x7f0b001e;
    	public static final int editToolbarLayout=0x7f0b001f;
    	public static final int bt_textBgColor=0x7f0b0026;
    	public static final int textBgColor=0x7f0b0027;
    	public static final int bt_textColor=0x7f0b0024;
    	public static final int textColor=0x7f0b0025;
    	public static final int menu_group_insert=0x7f0b004e;
    	
    	public static final int textFormatToolBarLayout=0x7f0b002d;
    	public static final int menu_group_edit=0x7f0b004b;
    	public static final int bt_textBold=0x7f0b002e;
        
    	public static final int bt_textBoldSelected=0x7f0b002f;
    	public static final int bt_textItalic=0x7f0b0030;
    	public static final int bt_textItalicSelected=0x7f0b0031;
    	
    	public static final int bt_textUnderline=0x7f0b0032;
    	public static final int bt_textUnderlineSelected=0x7f0b0033;
    	public static final int bt_textSizeUp=0x7f0b0034;
    	public static final int bt_textSizeDown=0x7f0b0035;

    	public static final int titleTextView=0x7f0b0040;
    	public static final int summayView=0x7f0b0043;
    	public static final int modifiedView=0x7f0b0044;
    	public static final int menu_list_add=0x7f0b0057;
    	
    	public static final int notesListTitleTextView=0x7f0b0041;
    	
    	public static final int menu_coder=0x7f0b0050;
    	public static final int menu_delete=0X7f0b004d;
    	public static final int menu_search=0x7f0b0058;
    	public static final int main_relativelayout_header=0x7f0b0036;
    	
    	public static final int search_edit=0x7f0b0038;
    	public static final int search_note=0x7f0b003a;
    	public static final int search_delete=0x7f0b003d;

    	public static final int state_plane =0x7f0b0045;
    	public static final int state_upload=0x7f0b0047;
    	public static final int state_lock=0x7f0b0046;
   
    	public static final int setting_sync_to_server=0x7f0b003e;
    	public static final int setting_coder=0x7f0b003f;
    
        public static final int duoxuan_note=0x7f0b0039;
    	public static final int delete_yes_img=0X7f0b003b;
    	public static final int search_checked_num=0X7f0b003c;
    	
       public static final int   note= 0x7f0b002c;
      
    };
    public static final class layout {
    	
    	public static final int error_dialog=0x7f030004;
       public static final int account_dialog=0x7f030000;
        public static final int main=0x7f030008;
        
        public static final int noteslist=0x7f03000f;
        public static final int exampleslist=0x7f030005;
        public static final int templateslist=0x7f030013;
        public static final int datetimepicker=0x7f030003;
        public static final int timepicker=0x7f030015;
        public static final int datepicker=0x7f030002;
        public static final int note_con=0x7f03000a;
        public static final int noteslist_item=0x7f030010;
        public static final int re_name_dialog=0X7f030012;
        public static final int noteslist_item1=0X7f030011;
        public static final int note_show=0X7f03000e;
        public static final int nnote_main=0X7f030009;
        public static final int exampleslist_item=0x7f030006;
        public static final int note_editor=0X7f03000b;
        public static final int templateslist_item=0x7f030014;
        
        public static final int note_setting_dialog=0x7f03000d;
        public static final int note_head=0x7f03000c;
        public static final int coder_dialog=0x7f030001;
      
        public static final int item_gv=0x7f030007; 
       
    };
    public static final class menu {
        public static final int list_options_menu=0x7f0a0002;
        public static final int list_context_menu=0x7f0a0001;
        public static final int main_options_menu=0x7f0a0003;
    	
    	public static final int editor_options_menu=0x7f0a0000;
    	 public static final int trash_options_menu=0x7f0a0005;
    	
    	public static final int trash_context_menu=0x7f0a0004;
    	
    };
    public static final class string {
    	 public static final int account_password=0x7f08003d;
    	
        public static final int app_name=0x7f080001;
        public static final int live_folder_name=0x7f080002;
        public static final int title_edit_title=0x7f080003;
        public static final int title_create=0x7f080004;
        public static final int title_notes_list=0x7f080005;
    	public static final int base_url=0x7f080000;
 
        public static final int button_ok=0x7f08001e;
        public static final int button_cancel=0x7f08001f;
        public static final int button_reset=0x7f080020;
        public static final int button_set_date=0x7f080021;
        public static final int button_set_time=0x7f080022;
        public static final int text_title=0x7f080023;
        public static final int resolve_edit=0x7f080024;
        public static final int resolve_title=0x7f080025;
        public static final int resolve_show=0x7f080026;
        public static final int error_title=0x7f080027;
        public static final int error_message=0x7f080028;
        public static final int nothing_to_save=0x7f080029;
        public static final int io_error=0x7f08002b;
        public static final int system_error=0x7f08002a;
        public static final int uri_error=0x7f08002c;
        public static final int web_error=0x7f08002d;
        public static final int zhibiwangzhi_notInstall=0x7f08002e;
        public static final int error_nogallery=0x7f08002f;
        public static final int error_nocamera=0x7f080030;
        public static final int error_novideoplayer=0x7f080031;
        public static final int error_nosoundplayer=0x7f080032;
       
        public static final int loading_message=0x7f080033;
        public static final int shared_loading_message=0x7f080037;
         
        public static final int isSyncToServer=0x7f080034;
        public static final int isSyncTo=0x7f080035;
        public static final int isNotSyncTo=0x7f080036;
        
        public static final int isRestore=0x7f080006;
        public static final int isDelete=0x7f080007;
        public static final int menu_add=0x7f080008;
        public static final int menu_save=0x7f080009;
        public static final int menu_open=0x7f08000b;
        public static final int menu_edit=0x7f08000c;
        public static final int menu_delete=0x7f08000a;
        public static final int menu_discard=0x7f08000e;
        public static final int menu_revert=0x7f08000d;
        public static final int menu_zhibiwangzi=0x7f08000f;
        public static final int menu_export=0x7f080010;
        
        public static final int search_hint=0x7f08001b;
        public static final int menu_template=0x7f080011;
        public static final int menu_upload=0x7f080012;
        public static final int menu_shared=0x7f080013;
        public static final int menu_setAsTemplate=0x7f080014;
        public static final int menu_search=0x7f080015;
        public static final int menu_setting=0x7f080016;
        public static final int menu_clear_trash=0x7f080017;
        public static final int menu_restore=0x7f080019;
        public static final int menu_delete_physic=0x7f080018;
        public static final int menu_alarm=0x7f08001a;
        public static final int search_all=0x7f08001c;
        public static final int men_coder=0x7f08001d;
        
        public static final int create_account=0x7f080039;
        public static final int account_name=0x7f08003c;
        public static final int input_account=0x7f08003b;
        public static final int submit=0x7f08003e;
        public static final int input_coder_password=0x7f08003f;
        public static final int button_encrypt=0x7f080040;
        public static final int account_dialog=0x7f08003a;
        public static final int note_saved=0x7f080038;
        
        public static final int loading_create_account=0x7f080042;
        public static final int loading_veriry_account=0x7f080043;
        public static final int loading_server_notes=0x7f080044;
        public static final int loading_delet_note=0x7f080045;
        public static final int loading_importing=0x7f080041;
        
        public static final int setting=0x7f080046;
        public static final int setting_sync_to_server=0x7f080047;
        public static final int setting_coder=0x7f080048;
        public static final int coder_password_error=0x7f08004b;
        public static final int null_password_error=0x7f080049;
        public static final int password_length_too_lagre=0x7f08004a;
        public static final int coder_error=0x7f08004c;
        public static final int notLetterOrDigit=0x7f08004d;
        public static final int settings_bg_color_dialog=0x7f08004e;
        public static final int settings_bg_color_confirm=0x7f08004f;
        public static final int settings_default_color_confirm=0x7f080050;
        
        public static final int title_template_list=0x7f080051;
        public static final int title_error=0x7f080052;
        public static final int areYouSureToInsertTemplate=0x7f080053;
      
        public static final int servernote_down_to_local=0x7f080056;
        public static final int areYouSureToInstallCR=0x7f080055;
        public static final int areYouSureToInstallZhibiwangzi=0x7f080054;
        
        public static final int servernote_delete=0x7f080057;
        public static final int servernote_down_finish=0x7f080058;
        public static final int servernote_down_file_exits=0x7f080059;
       
        public static final int export_to=0x7f08005a;
        public static final int export_fail=0x7f08005b;
        public static final int export_requireTitleName=0x7f08005c;
        public static final int export_type=0x7f08005d;
        
        public static final int gov_bookself = 0x7f080062;
        public static final int gov_speak = 0x7f080063;
        public static final int gov_document = 0x7f080064;
        public static final int app_sdcard_dir=0x7f080074;
        public static final int gov_speak_dir = 0x7f080075;
        public static final int mainListTitle1 = 0x7f080065;
        public static final int mainListTitle2 = 0x7f080066;
        
        public static final int mainListTitle3 = 0x7f080067;
        public static final int mainListTitle4 = 0x7f080068;
        public static final int mainListTitle5 = 0x7f080069;
        public static final int mainListTitle6 = 0x7f08006a;
        public static final int mainListTitle7 = 0x7f08006b;
        public static final int mainListTitle8 = 0x7f08006c;
        public static final int mainListTitle9 = 0x7f08006d;
        public static final int mainListTitle10 = 0x7f08006e;
        
        public static final int main_search = 0x7f08005e;
        public static final int main_cloud = 0x7f08005f;
        public static final int main_trash = 0x7f080060;
        public static final int main_exit = 0x7f080061;
        
        public static final int search_title = 0x7f08006f;
        public static final int preference_title_normal = 0x7f080070;
        public static final int preference_item_theme = 0x7f080071;
        public static final int preference_itemsummary_theme = 0x7f080072;
        public static final int preference_theme_title = 0x7f080073;
        public static final int aboutprogram = 0x7f080077;
        public static final int aboutauthor = 0x7f080076;
        public static final int gotit = 0x7f080078;
        
        public static final int author = 0x7f080079;
        public static final int paragrap = 0x7f08007a;
        public static final int word = 0x7f08007b;
        public static final int tables = 0x7f08007c;
        public static final int pictures = 0x7f08007d;
    	
    };
    public static final class style {
    	public static final int frame_button=0x7f090001;
    	public static final int main_head_title=0x7f090000;
    
        public static final int Theme_NoTitleBar=0x7f090002;
        
    };
    public static final class xml {
        public static final int preferences=0x7f040000;
        
        public static final int searchable=0x7f040001;
        
    };
};
