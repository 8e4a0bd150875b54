package googlelogin.com.example.ravi.Whatsappgroupadda;

/**
 * One row of Adapter: a name and an image resource.
 */
public class Player {
    private String name;
    private int img;

    public Player(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
