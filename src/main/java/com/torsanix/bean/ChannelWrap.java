package com.torsanix.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A channel of the channel lists (ApiService.webChannelList, trainChannelList); the channel screens read its fields.
 * The public server sends it as JSON (a node with its attributes and children); the onboard server's
 * nodePairs send a "node" map with a "pair" map of its attributes. toChannel() makes the Channel the
 * screens and the menu cache use.
 */
public class ChannelWrap {
    private String nodeId;
    private String nodeName;
    private String templetClass;
    private String nodeType;
    private String parentId;
    private String alias;
    private String fromChannel;
    private List<AttributeWrap> nodeAttr;
    private List<ChannelWrap> childrens;
    private int from;

    public ChannelWrap() {
    }

    /** An onboard node: its fields from node, its attributes from pair, its template given. */
    public ChannelWrap(LinkedTreeMap node, LinkedTreeMap pair, String template) {
        if (node != null) {
            nodeId = text(node.get("nodeId"));
            nodeName = text(node.get("nodeName"));
            nodeType = text(node.get("nodeType"));
            parentId = text(node.get("parentId"));
            alias = text(node.get("alias"));
            fromChannel = text(node.get("fromChannel"));
        }
        templetClass = template;
        nodeAttr = attributes(pair);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public Channel toChannel() {
        Channel channel = new Channel();
        channel.setId(nodeId);
        channel.setName(nodeName);
        channel.setTemplate(templetClass);
        channel.setType(nodeType);
        channel.setAlias(alias);
        channel.setParentId(parentId);
        channel.setIdFromWeb(fromChannel);
        channel.setFrom(from);
        if (nodeAttr != null) {
            channel.setNodeAttr(nodeAttr);
            channel.setCover(valueOf(nodeAttr, "cover"));
        }
        if (childrens != null) {
            for (ChannelWrap child : childrens) {
                child.setFrom(from);
                Channel c = child.toChannel();
                if (c.getParentId() == null) c.setParentId(nodeId);
                channel.getChannels().add(c);
            }
        }
        return channel;
    }

    /** A value of the onboard server's maps as text: whole numbers without ".0". */
    static String text(Object value) {
        if (value == null) return null;
        if (value instanceof Double && (Double) value == Math.floor((Double) value) && !Double.isInfinite((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    static List<AttributeWrap> attributes(Map<?, ?> pair) {
        List<AttributeWrap> list = new ArrayList<>();
        if (pair != null) {
            for (Map.Entry<?, ?> entry : pair.entrySet()) {
                list.add(new AttributeWrap(String.valueOf(entry.getKey()), text(entry.getValue())));
            }
        }
        return list;
    }

    /** The value of the attribute named code, or null. */
    static String valueOf(List<AttributeWrap> attributes, String code) {
        if (attributes != null) {
            for (AttributeWrap attribute : attributes) {
                if (attribute != null && attribute.is(code)) return attribute.getAttributeValue();
            }
        }
        return null;
    }
}
