/*
 * Per-session holder for the ShareInfo DAO, built from the master's config map with the identity
 * scope the caller picked.
 */
package com.example.a14409.countdownday.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.a14409.countdownday.entity.square.ShareInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shareInfoDaoConfig;

    private final ShareInfoDao shareInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so each session gets its own identity scope; sharing the master's config would
        // let sessions share cached entities.
        shareInfoDaoConfig = daoConfigMap.get(ShareInfoDao.class).clone();
        shareInfoDaoConfig.initIdentityScope(type);

        shareInfoDao = new ShareInfoDao(shareInfoDaoConfig, this);

        // Registering under ShareInfo.class lets the session's generic insert, update and load
        // calls find this DAO.
        registerDao(ShareInfo.class, shareInfoDao);
    }

    public ShareInfoDao getShareInfoDao() {
        return shareInfoDao;
    }

}
