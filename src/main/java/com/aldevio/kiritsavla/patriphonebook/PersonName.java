package com.aldevio.kiritsavla.patriphonebook;

/**
 * One row of a name list: the icon and the name that CustomAdapter shows.
 */
public class PersonName {
    int icon;
    String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
