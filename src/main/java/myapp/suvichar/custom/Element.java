package myapp.suvichar.custom;

/**
 * One image shown on Home: its category name and the address of the image.
 */
public class Element {
    String Display_Name, Display_Path;

    public void setDisplay_Name(String display_Name) {
        Display_Name = display_Name;
    }

    public String getDisplay_Path() {
        return Display_Path;
    }

    public void setDisplay_Path(String display_Path) {
        Display_Path = display_Path;
    }
}
