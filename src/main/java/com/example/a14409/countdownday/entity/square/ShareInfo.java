/*
 * Persistent post record: greenDAO maps each non-transient field to a SHARE_INFO column, and
 * ShareInfoDao builds objects through the all-args constructor when reading. The comment list has
 * no column type of its own, so the nested converter turns it into one JSON text column on write
 * and back into CommentInfo objects on read. The checked flag lives only in memory.
 */
package com.example.a14409.countdownday.entity.square;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A square post (greenDAO entity, table SHARE_INFO).
 */
@Entity
public class ShareInfo {
    /**
     * Values for shareType; the field is a plain int, so any other number is stored unchanged.
     */
    public static final int type_share_exam = 1;
    public static final int type_share_festival = 2;
    public static final int type_share_birthday = 3;

    /**
     * Null until inserted; the DAO leaves it unbound so SQLite picks the next row id, then writes
     * that id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String username;
    private int age;
    private int sex;
    private int userHeader;
    private String headline;
    private String date;
    private String remark;
    private int likeCount;
    private boolean isLike;
    private boolean isMyself;
    private int shareType;
    private long creatTime;
    /**
     * Stored in the TEXT column COMMENT_INFOS; a null list becomes SQL NULL rather than an empty
     * array.
     */
    @Convert(converter = CommentInfosConverter.class, columnType = String.class)
    private List<CommentInfo> commentInfos;
    /**
     * Not persisted, so it is false again whenever the row is read anew.
     */
    @Transient
    private boolean checked;

    /**
     * Argument order matches the column order ShareInfoDao.readEntity reads from the cursor;
     * adding a field means changing both.
     */
    public ShareInfo(Long id, String username, int age, int sex, int userHeader, String headline,
                     String date, String remark, int likeCount, boolean isLike, boolean isMyself,
                     int shareType, long creatTime, List<CommentInfo> commentInfos) {
        this.id = id;
        this.username = username;
        this.age = age;
        this.sex = sex;
        this.userHeader = userHeader;
        this.headline = headline;
        this.date = date;
        this.remark = remark;
        this.likeCount = likeCount;
        this.isLike = isLike;
        this.isMyself = isMyself;
        this.shareType = shareType;
        this.creatTime = creatTime;
        this.commentInfos = commentInfos;
    }

    public ShareInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(int userHeader) {
        this.userHeader = userHeader;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * ShareInfoDao calls getIsLike and setLike for this field, so renaming either means changing
     * the DAO too.
     */
    public boolean getIsLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean getIsMyself() {
        return isMyself;
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public List<CommentInfo> getCommentInfos() {
        return commentInfos;
    }

    public void setCommentInfos(List<CommentInfo> commentInfos) {
        this.commentInfos = commentInfos;
    }

    /**
     * A null list counts as zero comments, so rows read with a NULL column still show a count.
     */
    public int getCommentCount() {
        return commentInfos == null ? 0 : commentInfos.size();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Stores the comments as a JSON array text.
     */
    public static class CommentInfosConverter implements PropertyConverter<List<CommentInfo>, String> {
        /**
         * Every entry must have age, sex, userHeader and creatTime, or getInt/getLong throw;
         * username and content may be absent and come back null. The DAO calls this only for a
         * non-null column.
         */
        @Override
        public List<CommentInfo> convertToEntityProperty(String databaseValue) {
            List<CommentInfo> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(databaseValue);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.setUsername(object.optString("username", null));
                    commentInfo.setAge(object.getInt("age"));
                    commentInfo.setSex(object.getInt("sex"));
                    commentInfo.setContent(object.optString("content", null));
                    commentInfo.setUserHeader(object.getInt("userHeader"));
                    commentInfo.setCreatTime(object.getLong("creatTime"));
                    list.add(commentInfo);
                }
            } catch (JSONException e) {
                // One malformed entry fails the load of the whole row rather than skipping that
                // comment.
                throw new RuntimeException(e);
            }
            return list;
        }

        /**
         * org.json drops a key put with a null value, so a null username or content is left out
         * here and read back as null through the optString default above. The DAO only calls this
         * with a non-null list.
         */
        @Override
        public String convertToDatabaseValue(List<CommentInfo> entityProperty) {
            JSONArray array = new JSONArray();
            try {
                for (CommentInfo commentInfo : entityProperty) {
                    array.put(new JSONObject()
                            .put("username", commentInfo.getUsername())
                            .put("age", commentInfo.getAge())
                            .put("sex", commentInfo.getSex())
                            .put("content", commentInfo.getContent())
                            .put("userHeader", commentInfo.getUserHeader())
                            .put("creatTime", commentInfo.getCreatTime()));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // An empty list is stored as the text of an empty JSON array, which reads back as an
            // empty list, not null.
            return array.toString();
        }
    }
}
