/*
 * Reads effect and session definitions from XML raw resources into lists of string maps, held in
 * one lazily created shared instance. loadAll fills the effect list first, then the session lists;
 * findEffectById searches the effect list, and the getters return the live session lists. Sessions
 * and their subitems sit in two parallel lists, so index i of the subitem list belongs to session
 * i. parseEffectTitles and readListName only parse and return, leaving the stored lists as they
 * are.
 */
package cyleno.effects;

import android.content.Context;

import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EffectDataManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EffectDataManager instance = null;
    private ArrayList<HashMap<String, String>> sessions = new ArrayList();
    private ArrayList<ArrayList<HashMap<String, String>>> sessionSubItems = new ArrayList();
    private ArrayList<HashMap<String, String>> effects = new ArrayList();

    /**
     * Returns a new list with a title and effect_id map per item element; the stored effect list
     * is not touched.
     */
    public ArrayList<HashMap<String, String>> parseEffectTitles(Context context, int effectResourceId) {
        ArrayList<HashMap<String, String>> effectTitleList = new ArrayList();
        XmlParser p = new XmlParser();
        NodeList node = p.parseDocument(p.readXml(context.getResources().openRawResource(effectResourceId))).getElementsByTagName("item");
        for (int i = 0; i < node.getLength(); i++) {
            Element e = (Element) node.item(i);
            HashMap<String, String> map = new HashMap();
            map.put("title", p.getValue(e, "title"));
            map.put("effect_id", p.getValue(e, "effect_id"));
            effectTitleList.add(map);
        }
        return effectTitleList;
    }

    public static EffectDataManager getInstance() {
        if (instance == null) {
            instance = new EffectDataManager();
        }
        return instance;
    }

    /**
     * Compares effect_id without regard to case and returns the first match, or null when none
     * matches or no effects are loaded.
     */
    public HashMap<String, String> findEffectById(String effectListId) {
        HashMap<String, String> effect;
        Iterator it = this.effects.iterator();
        while (it.hasNext()) {
            effect = (HashMap) it.next();
            if (effect.get("effect_id").equalsIgnoreCase(effectListId)) {
                return effect;
            }
        }
        effect = null;
        return effect;
    }

    public void loadAll(Context context) {
        loadEffects(context, R.raw.elements);
        loadSessions(context, R.raw.sessions);
    }

    public String readListName(Context context, int resourceId) {
        String name = null;
        // A non-positive id returns null without opening any resource.
        if (resourceId > 0) {
            XmlParser p = new XmlParser();
            NodeList node = p.parseDocument(p.readXml(context.getResources().openRawResource(resourceId))).getElementsByTagName("list");
            if (node != null && node.getLength() > 0) {
                // Only the first list element is read; its name attribute is the result.
                name = p.getAttributeValue((Element) node.item(0), "name");
            }
        }
        return name;
    }

    protected void loadEffects(Context context, int effectResourceId) {
        XmlParser p = new XmlParser();
        NodeList node = p.parseDocument(p.readXml(context.getResources().openRawResource(effectResourceId))).getElementsByTagName("item");
        // Cleared only after the document is parsed, so each load replaces the entries instead of
        // appending.
        this.effects.clear();
        for (int i = 0; i < node.getLength(); i++) {
            Element e = (Element) node.item(i);
            HashMap<String, String> map = new HashMap();
            map.put("effect_id", p.getValue(e, "effect_id"));
            map.put("effect_rid", p.getValue(e, "effect_rid"));
            map.put("effect_raid", p.getValue(e, "effect_raid"));
            map.put("effect_name", p.getValue(e, "effect_name"));
            map.put("effect_image", p.getValue(e, "effect_image"));
            this.effects.add(map);
        }
    }

    protected void loadSessions(Context context, int sessionResourceId) {
        XmlParser p = new XmlParser();
        // getElementsByTagName matches item elements at any depth in the document.
        NodeList sessionNode = p.parseDocument(p.readXml(context.getResources().openRawResource(sessionResourceId))).getElementsByTagName("item");
        // Both lists are cleared together to keep them parallel; callers holding them from the
        // getters see them emptied and refilled.
        this.sessionSubItems.clear();
        this.sessions.clear();
        for (int i = 0; i < sessionNode.getLength(); i++) {
            Element sessionEl = (Element) sessionNode.item(i);
            HashMap<String, String> session = new HashMap();
            session.put("id", p.getValue(sessionEl, "id"));
            session.put("title", p.getValue(sessionEl, "title"));
            session.put("description", p.getValue(sessionEl, "description"));
            session.put("background_id", p.getValue(sessionEl, "background_id"));
            session.put("image_id", p.getValue(sessionEl, "image_id"));
            session.put("playone_active", p.getValue(sessionEl, "playone_active"));
            this.sessions.add(session);
            ArrayList<HashMap<String, String>> subItemList = new ArrayList();
            // Searched within this session element only, so each session collects its own
            // subitems.
            NodeList subitemNode = sessionEl.getElementsByTagName("subitem");
            for (int j = 0; j < subitemNode.getLength(); j++) {
                Element subitemEl = (Element) subitemNode.item(j);
                HashMap<String, String> subitem = new HashMap();
                subitem.put("effect_id", p.getValue(subitemEl, "effect_id"));
                subitem.put("effect_list_id", p.getValue(subitemEl, "effect_list_id"));
                subitem.put("effect_raid_active", p.getValue(subitemEl, "effect_raid_active"));
                subitem.put("effect_fq", p.getValue(subitemEl, "effect_fq"));
                subitem.put("effect_random_base_fq", p.getValue(subitemEl, "effect_random_base_fq"));
                subitem.put("effect_randomfq_active", p.getValue(subitemEl, "effect_randomfq_active"));
                subitem.put("effect_rate", p.getValue(subitemEl, "effect_rate"));
                subitem.put("effect_active", p.getValue(subitemEl, "effect_active"));
                subitem.put("effect_startdelay", p.getValue(subitemEl, "effect_startdelay"));
                subItemList.add(subitem);
            }
            // Added even when empty, so every session has a matching entry at the same index.
            this.sessionSubItems.add(subItemList);
        }
    }

    public ArrayList<ArrayList<HashMap<String, String>>> getSessionSubItems() {
        return this.sessionSubItems;
    }

    public ArrayList<HashMap<String, String>> getSessionList() {
        return this.sessions;
    }
}
