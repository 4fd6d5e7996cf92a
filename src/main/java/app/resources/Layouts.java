/*
 * Holds a second table of named int constants for layout entries, again with no methods or state.
 * All values share the upper half 0x7f0c, so none can equal a Drawables value, whose upper half is
 * always 0x7f07. Within the class the values rise strictly with the alphabetical order of the
 * names, and, as constant fields, they are compiled into callers.
 */
package app.resources;

public final class Layouts {
	/**
	 * Start of a gap-free run of twenty-eight abc_ entries, from 0x7f0c0000 through 0x7f0c001b.
	 */
	public static final int abc_action_bar_title_item=0x7f0c0000;
	public static final int abc_action_bar_up_container=0x7f0c0001;
	public static final int abc_action_menu_item_layout=0x7f0c0002;
	public static final int abc_action_menu_layout=0x7f0c0003;
	public static final int abc_action_mode_bar=0x7f0c0004;
	public static final int abc_action_mode_close_item_material=0x7f0c0005;
	public static final int abc_activity_chooser_view=0x7f0c0006;
	public static final int abc_activity_chooser_view_list_item=0x7f0c0007;
	public static final int abc_alert_dialog_button_bar_material=0x7f0c0008;
	public static final int abc_alert_dialog_material=0x7f0c0009;
	public static final int abc_alert_dialog_title_material=0x7f0c000a;
	public static final int abc_cascading_menu_item_layout=0x7f0c000b;
	public static final int abc_dialog_title_material=0x7f0c000c;
	public static final int abc_expanded_menu_layout=0x7f0c000d;
	public static final int abc_list_menu_item_checkbox=0x7f0c000e;
	public static final int abc_list_menu_item_icon=0x7f0c000f;
	public static final int abc_list_menu_item_layout=0x7f0c0010;
	public static final int abc_list_menu_item_radio=0x7f0c0011;
	public static final int abc_popup_menu_header_item_layout=0x7f0c0012;
	public static final int abc_popup_menu_item_layout=0x7f0c0013;
	public static final int abc_screen_content_include=0x7f0c0014;
	public static final int abc_screen_simple=0x7f0c0015;
	public static final int abc_screen_simple_overlay_action_mode=0x7f0c0016;
	public static final int abc_screen_toolbar=0x7f0c0017;
	public static final int abc_search_dropdown_item_icons_2line=0x7f0c0018;
	public static final int abc_search_view=0x7f0c0019;
	public static final int abc_select_dialog_material=0x7f0c001a;
	public static final int abc_tooltip=0x7f0c001b;
	/**
	 * Sixteen values, 0x7f0c001c through 0x7f0c002b, have no field here, so the table is sparse
	 * after the abc_ run.
	 */
	public static final int custom_dialog = 0x7f0c002c;
	public static final int notification_action=0x7f0c0037;
	public static final int notification_action_tombstone=0x7f0c0038;
	/**
	 * Jumps from 0x7f0c0038 to 0x7f0c003f, and the next field again skips to 0x7f0c0044.
	 */
	public static final int notification_template_custom_big=0x7f0c003f;
	public static final int notification_template_icon_group=0x7f0c0040;
	public static final int notification_template_part_chronometer=0x7f0c0044;
	public static final int notification_template_part_time=0x7f0c0045;
	/**
	 * The three select_dialog_ entries take consecutive values 0x7f0c0048 to 0x7f0c004a, and the
	 * last field, at 0x7f0c004d, is the highest in this class.
	 */
	public static final int select_dialog_item_material=0x7f0c0048;
	public static final int select_dialog_multichoice_material=0x7f0c0049;
	public static final int select_dialog_singlechoice_material=0x7f0c004a;
	public static final int support_simple_spinner_dropdown_item=0x7f0c004d;
}
