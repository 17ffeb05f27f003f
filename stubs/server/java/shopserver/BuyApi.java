package shopserver;

/** Endpoints of one area of the app. */
class BuyApi {
    static void register(ShopServer s) {
    }
}
