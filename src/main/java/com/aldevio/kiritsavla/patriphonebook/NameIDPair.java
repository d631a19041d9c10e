/*
 * Holds one database id together with its display name, as filled by the DatabaseHandler queries.
 */
package com.aldevio.kiritsavla.patriphonebook;

public class NameIDPair  {
    String name;
    int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }
}
