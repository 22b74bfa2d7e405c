include "message.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user

enum UserGender { MALE = 0, FEMALE = 1 }

struct UserInfo {
  1: string userId
  2: string userName
  3: string personName
  4: string email
  5: string mobileNum
  6: string birthday
  7: string height
  8: string weight
  9: UserGender gender
}

service UserService {
  UserInfo getUserInfo(1: message.CommArgs commArgs, 2: string userId)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  message.ReturnMessage setUserInfo(1: message.CommArgs commArgs, 2: UserInfo userInfo)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  message.ReturnMessage resetUserAccount(1: message.CommArgs commArgs, 2: string userId, 3: string userAccount)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
