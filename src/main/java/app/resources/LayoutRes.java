/*
 * Holds int identifiers as public static final fields, with no methods and no mutable state. Some
 * values are literal initializers that get inlined into callers; the others are blank finals set
 * in the static block and read at run time. Every value has the upper half 0x7f0d. Values rise
 * strictly in declaration order, and the lower halves run without a gap from 0x0000 to 0x001b
 * before jumping to later ranges.
 */
package app.resources;

public final class LayoutRes {
  /**
   * Blank final set to 0x7f0d0000 in the static block. It is read as a field at run time, not
   * inlined, and cannot be a switch case label.
   */
  public static final int abc_action_bar_title_item;
  /**
   * A literal initializer makes this a compile-time constant, so callers embed 0x7f0d0001 directly
   * and need recompiling if it changes.
   */
  public static final int abc_action_bar_up_container = 0x7f0d0001;
  public static final int abc_action_menu_item_layout;
  public static final int abc_action_menu_layout;
  public static final int abc_action_mode_bar = 0x7f0d0004;
  public static final int abc_action_mode_close_item_material;
  public static final int abc_activity_chooser_view = 0x7f0d0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0d0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0008;
  public static final int abc_alert_dialog_material = 0x7f0d0009;
  public static final int abc_alert_dialog_title_material = 0x7f0d000a;
  public static final int abc_cascading_menu_item_layout;
  public static final int abc_dialog_title_material;
  public static final int abc_expanded_menu_layout;
  public static final int abc_list_menu_item_checkbox;
  public static final int abc_list_menu_item_icon;
  public static final int abc_list_menu_item_layout;
  public static final int abc_list_menu_item_radio;
  public static final int abc_popup_menu_header_item_layout;
  public static final int abc_popup_menu_item_layout;
  public static final int abc_screen_content_include = 0x7f0d0014;
  public static final int abc_screen_simple;
  public static final int abc_screen_simple_overlay_action_mode;
  public static final int abc_screen_toolbar;
  public static final int abc_search_dropdown_item_icons_2line;
  public static final int abc_search_view;
  public static final int abc_select_dialog_material = 0x7f0d001a;
  public static final int abc_tooltip;
  /**
   * 0x7f0d002d follows the end of the gap-free run at 0x...1b, leaving 0x001c through 0x002c
   * unused here.
   */
  public static final int custom_dialog = 0x7f0d002d;
  /**
   * Starts an inline run from 0x007a through 0x007f.
   */
  public static final int notification_action = 0x7f0d007a;
  public static final int notification_action_tombstone = 0x7f0d007b;
  public static final int notification_template_custom_big = 0x7f0d007c;
  public static final int notification_template_icon_group = 0x7f0d007d;
  public static final int notification_template_part_chronometer = 0x7f0d007e;
  public static final int notification_template_part_time = 0x7f0d007f;
  /**
   * Takes 0x0083, and the next two fields take 0x0084 and 0x0085. The one value after them,
   * 0x0086, belongs to the blank final below.
   */
  public static final int select_dialog_item_material = 0x7f0d0083;
  public static final int select_dialog_multichoice_material = 0x7f0d0084;
  public static final int select_dialog_singlechoice_material = 0x7f0d0085;
  /**
   * The only field after the inline group that is not a compile-time constant. Its value
   * 0x7f0d0086 is set in the static block.
   */
  public static final int support_simple_spinner_dropdown_item;

  static {
    // Runs once on class initialization. Each blank final above must be assigned here exactly
    // once, or the class does not compile. No assignment reads another field, so reordering the
    // statements changes nothing.
    abc_action_bar_title_item = 0x7f0d0000;
    abc_action_menu_item_layout = 0x7f0d0002;
    abc_action_menu_layout = 0x7f0d0003;
    abc_action_mode_close_item_material = 0x7f0d0005;
    abc_cascading_menu_item_layout = 0x7f0d000b;
    abc_dialog_title_material = 0x7f0d000c;
    abc_expanded_menu_layout = 0x7f0d000d;
    abc_list_menu_item_checkbox = 0x7f0d000e;
    abc_list_menu_item_icon = 0x7f0d000f;
    abc_list_menu_item_layout = 0x7f0d0010;
    abc_list_menu_item_radio = 0x7f0d0011;
    abc_popup_menu_header_item_layout = 0x7f0d0012;
    abc_popup_menu_item_layout = 0x7f0d0013;
    abc_screen_simple = 0x7f0d0015;
    abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    abc_screen_toolbar = 0x7f0d0017;
    abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    abc_search_view = 0x7f0d0019;
    abc_tooltip = 0x7f0d001b;
    support_simple_spinner_dropdown_item = 0x7f0d0086;
  }
}
