// Stand-in for the ColorPicker library's ColorPickerView (not served here): a small replacement written for this app, only its wheel types.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER }
}
