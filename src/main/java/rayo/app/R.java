package rayo.app;

public final class R {
    public static final class array {
        public static final int radius=0x7f060000;
        public static final int radius_in_km=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int aboutus=0x7f020000;
        public static final int androidmarker=0x7f020001;
        public static final int around_me=0x7f020002;
        public static final int around_me_clicked=0x7f020003;
        public static final int around_me_selector=0x7f020004;
        public static final int background=0x7f020005;
        public static final int balloon_overlay_bg_selector=0x7f020006;
        public static final int balloon_overlay_close=0x7f020007;
        public static final int balloon_overlay_focused=0x7f020008;
        public static final int balloon_overlay_unfocused=0x7f020009;
        public static final int help=0x7f02000a;
        public static final int helpbackground=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int my_location=0x7f02000d;
        public static final int point_it=0x7f02000e;
        public static final int point_it_clicked=0x7f02000f;
        public static final int point_it_selector=0x7f020010;
        public static final int search_around=0x7f020011;
        public static final int search_around_clicked=0x7f020012;
        public static final int search_around_selector=0x7f020013;
        public static final int search_box=0x7f020014;
        public static final int search_button=0x7f020015;
        public static final int search_button_clicked=0x7f020016;
        public static final int search_button_selector=0x7f020017;
        public static final int setting=0x7f020018;
        public static final int settings=0x7f020019;
        public static final int splash_screen=0x7f02001a;
        public static final int voice_search=0x7f02001b;
        public static final int voice_search_clicked=0x7f02001c;
        public static final int voice_search_selector=0x7f02001d;
        public static final int where_mi=0x7f02001e;
        public static final int where_mi_clicked=0x7f02001f;
        public static final int where_mi_selector=0x7f020020;
        public static final int wiki_travel=0x7f020021;
        public static final int wiki_travel_clicked=0x7f020022;
        public static final int wiki_travel_selector=0x7f020023;
    }
    public static final class id {
        public static final int ImageView01=0x7f080018;
        public static final int ImageView02=0x7f080013;
        public static final int ImageView03=0x7f08000e;
        public static final int ImageView04=0x7f080009;
        public static final int LinearLayout01=0x7f080016;
        public static final int LinearLayout02=0x7f080017;
        public static final int LinearLayout03=0x7f080011;
        public static final int LinearLayout04=0x7f080012;
        public static final int LinearLayout05=0x7f08000c;
        public static final int LinearLayout06=0x7f08000d;
        public static final int LinearLayout07=0x7f080007;
        public static final int LinearLayout08=0x7f080008;
        public static final int RelativeLayout01=0x7f080032;
        public static final int RelativeLayout02=0x7f08002e;
        public static final int RelativeLayout04=0x7f080036;
        public static final int TextView01=0x7f08001a;
        public static final int TextView02=0x7f080019;
        public static final int TextView03=0x7f080015;
        public static final int TextView04=0x7f080014;
        public static final int TextView05=0x7f080010;
        public static final int TextView06=0x7f08000f;
        public static final int TextView07=0x7f08000b;
        public static final int TextView08=0x7f08000a;
        public static final int about=0x7f080042;
        public static final int about_content=0x7f080000;
        public static final int ad=0x7f080021;
        public static final int balloon_inner_layout=0x7f080002;
        public static final int balloon_item_snippet=0x7f080004;
        public static final int balloon_item_title=0x7f080003;
        public static final int balloon_main_layout=0x7f080001;
        public static final int close_img_button=0x7f080005;
        public static final int current_position=0x7f08002d;
        public static final int enterfield=0x7f080044;
        public static final int go=0x7f08003d;
        public static final int help=0x7f080041;
        public static final int homescreen=0x7f080046;
        public static final int imageView1=0x7f08001d;
        public static final int linearLayout1=0x7f080006;
        public static final int linearLayout10=0x7f080020;
        public static final int linearLayout2=0x7f08001b;
        public static final int linearLayout3=0x7f08001c;
        public static final int linearLayout4=0x7f080029;
        public static final int linearLayout5=0x7f08002c;
        public static final int linearLayout6=0x7f08002f;
        public static final int linearLayout7=0x7f080033;
        public static final int linearLayout8=0x7f080037;
        public static final int linearLayout9=0x7f080027;
        public static final int mapview=0x7f08003e;
        public static final int nameofcity=0x7f08003c;
        public static final int oldscreen=0x7f080047;
        public static final int places=0x7f080030;
        public static final int places_around_location=0x7f080038;
        public static final int pointOnMap=0x7f08002a;
        public static final int progress=0x7f08003a;
        public static final int refresh=0x7f080045;
        public static final int relativeLayout1=0x7f080022;
        public static final int relativeLayout2=0x7f080028;
        public static final int relativeLayout3=0x7f08002b;
        public static final int scrollView1=0x7f080026;
        public static final int searcch=0x7f080024;
        public static final int settings=0x7f080040;
        public static final int textView1=0x7f08001e;
        public static final int textView2=0x7f08001f;
        public static final int textView3=0x7f080031;
        public static final int textView4=0x7f080035;
        public static final int textView5=0x7f080039;
        public static final int update=0x7f080043;
        public static final int url=0x7f080023;
        public static final int uservalue=0x7f08003b;
        public static final int voice_search=0x7f080025;
        public static final int webview=0x7f08003f;
        public static final int wikitravel_button=0x7f080034;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int balloon_overlay=0x7f030001;
        public static final int help=0x7f030002;
        public static final int homescreen=0x7f030003;
        public static final int main=0x7f030004;
        public static final int maps=0x7f030005;
        public static final int splash_screen=0x7f030006;
        public static final int wikiweb=0x7f030007;
    }
    public static final class menu {
        public static final int homescreen=0x7f070000;
        public static final int placemap=0x7f070001;
        public static final int placesaroundme=0x7f070002;
        public static final int wikiwebview=0x7f070003;
    }
    public static final class string {
        public static final int about_body=0x7f050005;
        public static final int about_title=0x7f050004;
        public static final int app_name=0x7f050000;
        public static final int around_me_text=0x7f050007;
        public static final int hello=0x7f050001;
        public static final int hint_text=0x7f050006;
        public static final int point_it_text=0x7f05000b;
        public static final int radii=0x7f050002;
        public static final int search_around_text=0x7f050008;
        public static final int string_hint=0x7f050003;
        public static final int where_mi_text=0x7f050009;
        public static final int wiki_travel_text=0x7f05000a;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
        public static final int searchable=0x7f040001;
    }
}
