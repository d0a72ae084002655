/*
 * Holds one piece of chat text with an optional click event and an optional hover tooltip, and
 * turns it into a chat-component JSONObject. The four click setters all go through setClick, which
 * overwrites action and value together, so only the last one called is kept. Parts left unset are
 * left out of the JSON.
 */
package sk.evbedex.coodercraft.core.util.jsonmessage;

import java.util.Objects;

import org.json.simple.JSONObject;

/**
 * One piece of chat text with at most one click action and a tooltip; a later click setter
 * replaces an earlier one.
 */
public class JSONMessageFragment {
    private String text;
    /**
     * Null until a click setter runs, then one of the four action names.
     */
    private String clickAction;
    private String clickValue;
    private String toolTip;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCopyToClipboard(String text) {
        setClick("copy_to_clipboard", text);
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public void setOpenURL(String url) {
        setClick("open_url", url);
    }

    public void setRunCommand(String command) {
        setClick("run_command", command);
    }

    public void setSuggestCommand(String command) {
        setClick("suggest_command", command);
    }

    private void setClick(String action, String value) {
        this.clickAction = action;
        this.clickValue = value;
    }

    /**
     * A chat component, e.g. {"text":"Help","clickEvent":{"action":"run_command","value":"/help"},
     * "hoverEvent":{"action":"show_text","contents":"Shows help"}}.
     */
    @SuppressWarnings("unchecked")
    public JSONObject toJSONObject() {
        JSONObject component = new JSONObject();
        // Null text becomes "", so the text key is always present.
        component.put("text", Objects.toString(text, ""));
        // clickEvent appears only after a click setter has run.
        if (Objects.nonNull(clickAction)) {
            JSONObject clickEvent = new JSONObject();
            clickEvent.put("action", clickAction);
            clickEvent.put("value", clickValue);
            component.put("clickEvent", clickEvent);
        }
        // A tooltip is written as plain show_text contents; with none, hoverEvent is left out.
        if (Objects.nonNull(toolTip)) {
            JSONObject hoverEvent = new JSONObject();
            hoverEvent.put("action", "show_text");
            hoverEvent.put("contents", toolTip);
            component.put("hoverEvent", hoverEvent);
        }
        return component;
    }
}
