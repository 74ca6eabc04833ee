package myapp.suvichar.custom;

/**
 * One entry of the database's "user1" node, filled by the database through the default
 * constructor: the category name and the address of the image.
 */
public class User {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
