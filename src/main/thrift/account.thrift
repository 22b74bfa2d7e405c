include "message.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account

enum Gender { MALE = 0, FEMALE = 1 }

struct AccountInfo {
  1: string userId
  2: string userAccount
}

service AccountService {
  AccountInfo registerAccount(1: message.CommArgs commArgs, 2: string email, 3: string mobileNum,
      4: string password, 5: string userName, 6: string userAccount, 7: Gender gender)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void editPassword(1: message.CommArgs commArgs, 2: string oldPassword, 3: string newPassword)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void sendVerifyCodeForBindMobile(1: message.CommArgs commArgs, 2: string userId, 3: string mobileNum)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void validateVerifyCode(1: message.CommArgs commArgs, 2: string userId, 3: string mobileNum,
      4: string verifyCode)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  message.ReturnMessage bindMobilePhone(1: message.CommArgs commArgs, 2: string userId, 3: string mobileNum)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void sendVerifyCodeForPasswordBack(1: message.CommArgs commArgs, 2: string userAccount, 3: string mobileNum)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void resetPassword(1: message.CommArgs commArgs, 2: string mobileNum, 3: string newPassword)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
