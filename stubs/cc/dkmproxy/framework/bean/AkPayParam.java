// Stand-in for the framework's AkPayParam: what the game pays for.
package cc.dkmproxy.framework.bean;

public class AkPayParam {

    private String orderID = "";
    private float price;
    private String productId = "";
    private String productName = "";
    private String productDesc = "";

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /** In yuan. */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @Override
    public String toString() {
        return "AkPayParam{orderID=" + orderID + ", price=" + price + ", productId=" + productId
                + ", productName=" + productName + ", productDesc=" + productDesc + "}";
    }
}
