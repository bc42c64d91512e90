/*
 * Keeps order records in memory, keyed by order number (the record's link) in the order they were
 * first added, plus a list of order numbers already handed to the game. getDocuments lists paid
 * orders not yet handed over, as Documents. findPage hands one over by marking it shipped and
 * returning a Page, so each paid order reaches the game at most once while the process lives.
 * Every method locks the instance.
 */
package app.pay.order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.store.cache.model.Document;
import app.store.cache.model.Page;

/**
 * The pay core's order records, each under its order number: its state (error code 0 when paid)
 * and whether the game has been given the goods. A paid order not yet given is unshipped.
 */
public class Registry {

    private static final Registry instance = new Registry();

    /**
     * A LinkedHashMap keeps first-insertion order, so putting an existing order number again
     * updates its record without moving it in the list.
     */
    private final LinkedHashMap<String, ConfigSettings> orders = new LinkedHashMap<>();
    /**
     * Only added to in this class; contains walks the whole list, so each check grows with the
     * number of shipped orders.
     */
    private final List<String> shipped = new ArrayList<>();

    public static Registry getInstance() {
        return instance;
    }

    /** The order records, for the callers that list unshipped orders or ship one. */
    public static Registry showUserAgreement() {
        // Returns the same singleton as getInstance.
        return instance;
    }

    public synchronized void put(ConfigSettings order) {
        orders.put(order.getLink(), order);
    }

    public synchronized ConfigSettings find(String orderNumber) {
        return orders.get(orderNumber);
    }

    /** The paid orders that the game has not been given yet. */
    public synchronized List<Document> getDocuments() {
        List<Document> unshipped = new ArrayList<>();
        for (ConfigSettings order : orders.values()) {
            // Error code 0 means paid; for example, a paid order that findPage has already
            // returned is left out here.
            if (order.getErrorCode() == 0 && !shipped.contains(order.getLink())) {
                Document document = new Document(order.getLink());
                document.setAuthor(order.getAuthor());
                // The order's count and offset are numbers, carried as strings in the Document's
                // version and source fields.
                document.setVersion(String.valueOf(order.getCount()));
                document.setSource(String.valueOf(order.getOffset()));
                document.setLabel(order.getTitle());
                document.setOwner(order.getBody());
                document.setSummary(order.getSummary());
                unshipped.add(document);
            }
        }
        return unshipped;
    }

    /** Gives the game a paid order: its details, once; null when it is not paid or already given. */
    public synchronized Page findPage(String orderNumber) {
        ConfigSettings order = orders.get(orderNumber);
        // Unknown, unpaid and already-shipped orders all return null, so the caller cannot tell
        // these cases apart.
        if (order == null || order.getErrorCode() != 0 || shipped.contains(orderNumber)) {
            return null;
        }
        // The order is marked shipped before the Page is built, under the same lock, so two calls
        // for one order number cannot both get it.
        shipped.add(orderNumber);
        Page page = new Page.PageBuilder().setName(orderNumber).setContent(order.getBody())
                .setNumber(order.getOffset()).setCached(true).build();
        page.setPath(order.getTitle());
        return page;
    }
}
