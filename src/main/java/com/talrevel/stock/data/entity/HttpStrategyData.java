package com.talrevel.stock.data.entity;

/**
 * A strategy editing page (answer of request 847, and of the save request 849): the result
 * envelope (success / message), the user's strategy ("data": name, tags, style) and, filled by
 * the page from request 848, the system tags and styles to pick from (sysData).
 */
public class HttpStrategyData {
    private boolean success;
    private String message;
    private StrategyData data;
    private CreateStrategySysData.SysData sysData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public StrategyData getData() {
        return data;
    }

    public void setData(StrategyData data) {
        this.data = data;
    }

    public CreateStrategySysData.SysData getSysData() {
        return sysData;
    }

    public void setSysData(CreateStrategySysData.SysData sysData) {
        this.sysData = sysData;
    }

    /** The user's strategy: its name, tags (comma separated) and style. */
    public static class StrategyData {
        private String id;
        private String name;
        private String strategytag;
        private String strategystyle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStrategytag() {
            return strategytag;
        }

        public void setStrategytag(String strategytag) {
            this.strategytag = strategytag;
        }

        public String getStrategystyle() {
            return strategystyle;
        }

        public void setStrategystyle(String strategystyle) {
            this.strategystyle = strategystyle;
        }
    }
}
