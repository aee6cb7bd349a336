/*
 * Models a three-level response: an int status and a String timestamp around a DataBeanX, which
 * holds an int total, an imgurl and a list of DataBean nodes. Each DataBean node carries scalar
 * fields, a list of NodeAttrBean entries and a list of ChildrensBean children. The children repeat
 * the node's scalar fields except alias and fromChannel and hold no lists, so the tree stops one
 * level below each node. Every accessor is a plain getter or setter that stores and returns
 * references as given, with no checks.
 */
package com.torsanix.bean;

import java.util.List;

public class NodeAttr {

    /**
     * Kept as a String, unlike the long timestamp of IconBean, so comparing or sorting these needs
     * parsing first.
     */
    private String timestamp;
    /**
     * An int, so a missing value reads as 0 rather than null and cannot be told apart from an
     * explicit 0.
     */
    private int status;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null until setData runs; code walking getData().getData() must check both levels.
     */
    private DataBeanX data;


    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Static nested wrapper for the node list; compared with ListWrap, its total is an int rather
     * than a String, and it has no Gson alternate names or ad positions.
     */
    public static class DataBeanX {
        /**
         * An int that defaults to 0, so an absent total and a zero total look the same; nothing
         * here checks it against the size of data.
         */
        private int totalCount;
        private String imgurl;

        /**
         * Null until set, which is distinct from an empty list; loops over getData() need a null
         * check.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given reference directly; later changes the caller makes to that list show
         * here, and null is accepted.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One node of the tree; besides its scalar fields it owns the nodeAttr and childrens
         * lists, which both start null.
         */
        public static class DataBean {

            private String alias;
            private String nodeId;
            private String nodeName;
            private String templetId;
            /**
             * isRoot, isShow, homeFlag and validFlag are Strings, not booleans, so any test on
             * them is a string comparison and a missing value is null rather than false.
             */
            private String isRoot;
            private String isShow;
            private String homeFlag;
            private String fromChannel;
            private String infoRefers;
            private String nodeViews;
            private String nodeState;
            private String validFlag;
            private String versionNo;
            /**
             * createTime and lastModifyTime are the only long fields here; an absent value reads
             * as 0, so a 0 cannot be told from a missing one.
             */
            private long createTime;
            private String operatorId;
            private long lastModifyTime;

            private String lastOperatorId;
            private String parentId;
            /**
             * nodeSequence is a String, so sorting nodes by it with String.compareTo puts "10"
             * before "9"; parse it first if numeric order is wanted.
             */
            private String nodeSequence;
            private String templetClass;
            private String nodeType;

            /**
             * List of attribute entries for this node; null until set, and both stored and
             * returned by reference.
             */
            private List<NodeAttrBean> nodeAttr;

            /**
             * The node's children as ChildrensBean, which has no childrens list, so deeper levels
             * cannot be held by this model.
             */
            private List<ChildrensBean> childrens;

            public String getNodeId() {
                return nodeId;
            }

            /**
             * Stores any String, including null or empty; nothing in this class validates nodeId
             * or keeps it unique.
             */
            public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getTempletId() {
                return templetId;
            }

            public void setTempletId(String templetId) {
                this.templetId = templetId;
            }

            public String getIsRoot() {
                return isRoot;
            }

            public void setIsRoot(String isRoot) {
                this.isRoot = isRoot;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getHomeFlag() {
                return homeFlag;
            }

            public void setHomeFlag(String homeFlag) {
                this.homeFlag = homeFlag;
            }

            public String getInfoRefers() {
                return infoRefers;
            }

            public void setInfoRefers(String infoRefers) {
                this.infoRefers = infoRefers;
            }

            public String getNodeViews() {
                return nodeViews;
            }

            public void setNodeViews(String nodeViews) {
                this.nodeViews = nodeViews;
            }

            public String getNodeState() {
                return nodeState;
            }

            public void setNodeState(String nodeState) {
                this.nodeState = nodeState;
            }

            public String getValidFlag() {
                return validFlag;
            }

            public void setValidFlag(String validFlag) {
                this.validFlag = validFlag;
            }

            public String getVersionNo() {
                return versionNo;
            }

            /**
             * versionNo is a String, so comparing versions with equals or compareTo is textual,
             * not numeric.
             */
            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }

            public long getCreateTime() {
                return createTime;
            }

            /**
             * Accepts any long, including 0 or a negative value; nothing orders it against
             * lastModifyTime.
             */
            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public long getLastModifyTime() {
                return lastModifyTime;
            }

            public void setLastModifyTime(long lastModifyTime) {
                this.lastModifyTime = lastModifyTime;
            }

            public String getLastOperatorId() {
                return lastOperatorId;
            }

            public void setLastOperatorId(String lastOperatorId) {
                this.lastOperatorId = lastOperatorId;
            }

            /**
             * Returns parentId as stored; nothing here resolves it to a node object.
             */
            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getNodeSequence() {
                return nodeSequence;
            }

            public void setNodeSequence(String nodeSequence) {
                this.nodeSequence = nodeSequence;
            }

            public String getTempletClass() {
                return templetClass;
            }

            public void setTempletClass(String templetClass) {
                this.templetClass = templetClass;
            }

            public String getNodeType() {
                return nodeType;
            }

            public void setNodeType(String nodeType) {
                this.nodeType = nodeType;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getFromChannel() {
                return fromChannel;
            }

            public void setFromChannel(String fromChannel) {
                this.fromChannel = fromChannel;
            }

            /**
             * Returns the live list; edits through it change this node.
             */
            public List<ChildrensBean> getChildrens() {
                return childrens;
            }

            /**
             * Keeps the caller's list reference rather than copying it.
             */
            public void setChildrens(List<ChildrensBean> childrens) {
                this.childrens = childrens;
            }

            /**
             * Returns the live attribute list, or null if it was never set.
             */
            public List<NodeAttrBean> getNodeAttr() {
                return nodeAttr;
            }

            /**
             * Stores the given list reference; passing null makes getNodeAttr return null again.
             */
            public void setNodeAttr(List<NodeAttrBean> nodeAttr) {
                this.nodeAttr = nodeAttr;
            }

            /**
             * Static nested entry of three Strings with no behaviour beyond its accessors; none of
             * its values are checked or parsed.
             */
            public static class NodeAttrBean {
                private String nodeAttributeId;
                private String attributeDefineId;
                private String fieldCode;

                public String getNodeAttributeId() {
                    return nodeAttributeId;
                }

                public void setNodeAttributeId(String nodeAttributeId) {
                    this.nodeAttributeId = nodeAttributeId;
                }

                public String getAttributeDefineId() {
                    return attributeDefineId;
                }

                public void setAttributeDefineId(String attributeDefineId) {
                    this.attributeDefineId = attributeDefineId;
                }

                public String getFieldCode() {
                    return fieldCode;
                }

                public void setFieldCode(String fieldCode) {
                    this.fieldCode = fieldCode;
                }
            }

            /**
             * Child node record with the same nineteen scalar fields as DataBean minus alias and
             * fromChannel; it has no nodeAttr or childrens list, so a child's own attributes and
             * children are not kept.
             */
            public static class ChildrensBean {
                private String nodeId;
                private String nodeName;
                private String templetId;
                /**
                 * As in DataBean, isRoot, isShow, homeFlag and validFlag are Strings, so a missing
                 * flag is null, not false.
                 */
                private String isRoot;
                private String isShow;
                private String homeFlag;
                private String infoRefers;
                private String nodeViews;
                private String nodeState;
                private String validFlag;
                private String versionNo;
                /**
                 * Longs default to 0, so an absent createTime or lastModifyTime reads as 0.
                 */
                private long createTime;
                private String operatorId;
                private long lastModifyTime;
                private String lastOperatorId;
                /**
                 * parentId is kept as given; nothing here checks it against the enclosing node's
                 * nodeId.
                 */
                private String parentId;
                /**
                 * A String, so ordering children by it with compareTo is textual: "2" sorts after
                 * "10".
                 */
                private String nodeSequence;
                private String templetClass;
                private String nodeType;

                public String getNodeId() {
                    return nodeId;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public String getTempletId() {
                    return templetId;
                }

                public void setTempletId(String templetId) {
                    this.templetId = templetId;
                }

                public String getIsRoot() {
                    return isRoot;
                }

                public void setIsRoot(String isRoot) {
                    this.isRoot = isRoot;
                }

                public String getIsShow() {
                    return isShow;
                }

                public void setIsShow(String isShow) {
                    this.isShow = isShow;
                }

                public String getHomeFlag() {
                    return homeFlag;
                }

                public void setHomeFlag(String homeFlag) {
                    this.homeFlag = homeFlag;
                }

                public String getInfoRefers() {
                    return infoRefers;
                }

                public void setInfoRefers(String infoRefers) {
                    this.infoRefers = infoRefers;
                }

                public String getNodeViews() {
                    return nodeViews;
                }

                public void setNodeViews(String nodeViews) {
                    this.nodeViews = nodeViews;
                }

                public String getNodeState() {
                    return nodeState;
                }

                public void setNodeState(String nodeState) {
                    this.nodeState = nodeState;
                }

                public String getValidFlag() {
                    return validFlag;
                }

                public void setValidFlag(String validFlag) {
                    this.validFlag = validFlag;
                }

                public String getVersionNo() {
                    return versionNo;
                }

                public void setVersionNo(String versionNo) {
                    this.versionNo = versionNo;
                }

                public long getCreateTime() {
                    return createTime;
                }

                /**
                 * As in DataBean.setCreateTime, any long is stored, with no check against
                 * lastModifyTime.
                 */
                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getOperatorId() {
                    return operatorId;
                }

                public void setOperatorId(String operatorId) {
                    this.operatorId = operatorId;
                }

                public long getLastModifyTime() {
                    return lastModifyTime;
                }

                public void setLastModifyTime(long lastModifyTime) {
                    this.lastModifyTime = lastModifyTime;
                }

                public String getLastOperatorId() {
                    return lastOperatorId;
                }

                public void setLastOperatorId(String lastOperatorId) {
                    this.lastOperatorId = lastOperatorId;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public String getNodeSequence() {
                    return nodeSequence;
                }

                public void setNodeSequence(String nodeSequence) {
                    this.nodeSequence = nodeSequence;
                }

                public String getTempletClass() {
                    return templetClass;
                }

                public void setTempletClass(String templetClass) {
                    this.templetClass = templetClass;
                }

                public String getNodeType() {
                    return nodeType;
                }

                public void setNodeType(String nodeType) {
                    this.nodeType = nodeType;
                }
            }
        }
    }
}
