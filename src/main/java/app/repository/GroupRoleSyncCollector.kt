/*
 * Replaces the locally stored group roles with those in a successful API response. Each of the
 * five category maps in the payload is flattened into GroupRoleEntity rows tagged with that
 * category's name. The group role table is then cleared and refilled with the collected list.
 */
package app.repository

import app.meeting.control.AppDatabaseProvider
import app.util2.forEachEntry
import com.talberio.model.BaseEntity
import com.talberio.model.GroupRoleEntity
import com.talberio.model.GroupRolesTypeEntity
import com.talberio.utils.blankj.AppContext
import com.skydoves.sandwich.ApiResponse

class GroupRoleSyncCollector {
    suspend operator fun invoke(response: ApiResponse.Success<BaseEntity<GroupRolesTypeEntity>>) {
        // A null body, a false isSuccess or null data returns early and leaves the stored roles
        // untouched.
        val data = response.data ?: return
        if (!data.isSuccess) return
        val roles = data.data ?: return
        val groupRoleDao = AppDatabaseProvider.getDatabase(AppContext.getApp()).groupRoleDao()

        // Each entry yields one row, with its key as roleCode and its value as roleName. A null
        // category map adds no rows.
        val allRoles = mutableListOf<GroupRoleEntity>()
        roles.plaintiff?.let { map ->
            map.forEachEntry { code, name ->
                allRoles.add(GroupRoleEntity(roleCode = code, parentType = "plaintiff", roleName = name))
            }
        }
        roles.evidence?.let { map ->
            map.forEachEntry { code, name ->
                allRoles.add(GroupRoleEntity(roleCode = code, parentType = "evidence", roleName = name))
            }
        }
        roles.appellee?.let { map ->
            map.forEachEntry { code, name ->
                allRoles.add(GroupRoleEntity(roleCode = code, parentType = "appellee", roleName = name))
            }
        }
        roles.spectators?.let { map ->
            map.forEachEntry { code, name ->
                allRoles.add(GroupRoleEntity(roleCode = code, parentType = "spectators", roleName = name))
            }
        }
        roles.criminal?.let { map ->
            map.forEachEntry { code, name ->
                allRoles.add(GroupRoleEntity(roleCode = code, parentType = "criminal", roleName = name))
            }
        }

        // Delete runs before insert, so afterwards the table holds only this response's roles. If
        // every map is null, the table is cleared and an empty list is inserted.
        groupRoleDao.deleteAll()
        groupRoleDao.insertAll(allRoles)
    }
}
