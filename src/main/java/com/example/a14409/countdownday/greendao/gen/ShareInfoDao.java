/*
 * Maps ShareInfo objects to and from rows of SHARE_INFO. Properties fixes each field's column
 * position; bindValues writes fields into statements in that same order with indexes shifted by
 * one, and readEntity reads cursor columns in that order from a given offset. The comment list
 * passes through one CommentInfosConverter both ways. After an insert, updateKeyAfterInsert puts
 * the new row id on the entity, and getKey and hasKey report that id.
 */
package com.example.a14409.countdownday.greendao.gen;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.a14409.countdownday.entity.square.CommentInfo;
import com.example.a14409.countdownday.entity.square.ShareInfo.CommentInfosConverter;

import com.example.a14409.countdownday.entity.square.ShareInfo;

/** 
 * DAO for table "SHARE_INFO".
*/
public class ShareInfoDao extends AbstractDao<ShareInfo, Long> {

    public static final String TABLENAME = "SHARE_INFO";

    /**
     * Properties of entity ShareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position readEntity uses; the last is the
         * column name. Keep positions, createTable and both bindValues in step when adding a
         * field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Age = new Property(2, int.class, "age", false, "AGE");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property UserHeader = new Property(4, int.class, "userHeader", false, "USER_HEADER");
        public final static Property Headline = new Property(5, String.class, "headline", false, "HEADLINE");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property LikeCount = new Property(8, int.class, "likeCount", false, "LIKE_COUNT");
        public final static Property IsLike = new Property(9, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property IsMyself = new Property(10, boolean.class, "isMyself", false, "IS_MYSELF");
        public final static Property ShareType = new Property(11, int.class, "shareType", false, "SHARE_TYPE");
        public final static Property CreatTime = new Property(12, long.class, "creatTime", false, "CREAT_TIME");
        /**
         * Declared as String because the column holds the converter's JSON text, not the list
         * itself.
         */
        public final static Property CommentInfos = new Property(13, String.class, "commentInfos", false, "COMMENT_INFOS");
    }

    /**
     * One converter per DAO instance, used both when binding and when reading.
     */
    private final CommentInfosConverter commentInfosConverter = new CommentInfosConverter();

    public ShareInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"AGE\" INTEGER NOT NULL ," + // 2: age
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"USER_HEADER\" INTEGER NOT NULL ," + // 4: userHeader
                "\"HEADLINE\" TEXT," + // 5: headline
                "\"DATE\" TEXT," + // 6: date
                "\"REMARK\" TEXT," + // 7: remark
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 8: likeCount
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 9: isLike
                "\"IS_MYSELF\" INTEGER NOT NULL ," + // 10: isMyself
                "\"SHARE_TYPE\" INTEGER NOT NULL ," + // 11: shareType
                "\"CREAT_TIME\" INTEGER NOT NULL ," + // 12: creatTime
                "\"COMMENT_INFOS\" TEXT);"); // 13: commentInfos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused, so clearBindings comes first: null fields are skipped rather than
     * bound, and without the clear a skipped index would keep the previous entity's value instead
     * of NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareInfo entity) {
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property position: id at 0 binds to 1, username
        // at 1 to 2, commentInfos at 13 to 14. A null id stays unbound, so the row gets an
        // automatic key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getUserHeader());
 
        String headline = entity.getHeadline();
        if (headline != null) {
            stmt.bindString(6, headline);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
        stmt.bindLong(9, entity.getLikeCount());
        // Booleans are stored as 1 or 0 in INTEGER NOT NULL columns; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(10, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsMyself() ? 1L: 0L);
        stmt.bindLong(12, entity.getShareType());
        stmt.bindLong(13, entity.getCreatTime());
 
        // The list becomes JSON text only when present; a null list leaves the column NULL.
        List<CommentInfo> commentInfos = entity.getCommentInfos();
        if (commentInfos != null) {
            stmt.bindString(14, commentInfosConverter.convertToDatabaseValue(commentInfos));
        }
    }

    /**
     * Same binding as the method above, for a raw SQLiteStatement; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getUserHeader());
 
        String headline = entity.getHeadline();
        if (headline != null) {
            stmt.bindString(6, headline);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
        stmt.bindLong(9, entity.getLikeCount());
        stmt.bindLong(10, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsMyself() ? 1L: 0L);
        stmt.bindLong(12, entity.getShareType());
        stmt.bindLong(13, entity.getCreatTime());
 
        List<CommentInfo> commentInfos = entity.getCommentInfos();
        if (commentInfos != null) {
            stmt.bindString(14, commentInfosConverter.convertToDatabaseValue(commentInfos));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL _id gives no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Constructor arguments follow Property positions; text and id columns are null-checked, while
     * NOT NULL columns are read directly. A NULL COMMENT_INFOS gives a null list, not an empty
     * one, and malformed JSON there throws from the converter.
     */
    @Override
    public ShareInfo readEntity(Cursor cursor, int offset) {
        ShareInfo entity = new ShareInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.getInt(offset + 2), // age
            cursor.getInt(offset + 3), // sex
            cursor.getInt(offset + 4), // userHeader
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headline
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
            cursor.getInt(offset + 8), // likeCount
            cursor.getShort(offset + 9) != 0, // isLike
            cursor.getShort(offset + 10) != 0, // isMyself
            cursor.getInt(offset + 11), // shareType
            cursor.getLong(offset + 12), // creatTime
            cursor.isNull(offset + 13) ? null : commentInfosConverter.convertToEntityProperty(cursor.getString(offset + 13)) // commentInfos
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place with the same column mapping, so references held
     * elsewhere see the new values.
     */
    @Override
    public void readEntity(Cursor cursor, ShareInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.getInt(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setUserHeader(cursor.getInt(offset + 4));
        entity.setHeadline(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLikeCount(cursor.getInt(offset + 8));
        entity.setLike(cursor.getShort(offset + 9) != 0);
        entity.setMyself(cursor.getShort(offset + 10) != 0);
        entity.setShareType(cursor.getInt(offset + 11));
        entity.setCreatTime(cursor.getLong(offset + 12));
        entity.setCommentInfos(cursor.isNull(offset + 13) ? null : commentInfosConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    /**
     * The SQLite row id becomes the entity's id, so an entity inserted with a null id has its key
     * afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(ShareInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShareInfo entity) {
        // A null entity yields a null key rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; true once the id is set, either by the caller or after an insert.
     */
    @Override
    public boolean hasKey(ShareInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets update calls write existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
