-- Seed data of the replacement platform server (stubs/server/platform; the real server can't be
-- had): the tables and rows it starts with, in memory. Later issues add their tables and rows here.
-- Table names are the KeyWords of the form endpoints. Dates are text, 'yyyy-MM-dd HH:mm:ss'.

-- The site. Its Code names the session cookie: 'PowerWebCertificate' + Code.
CREATE TABLE AppSite (Code VARCHAR PRIMARY KEY, Title VARCHAR, SubTitle VARCHAR, Logo VARCHAR);
INSERT INTO AppSite VALUES ('PMS01', 'PowerPMS', '工程项目管理平台', '');

-- People (the Human business object). Sex '1' is male.
CREATE TABLE Human (Id VARCHAR PRIMARY KEY, Code VARCHAR, Name VARCHAR, Sex VARCHAR, Mobile VARCHAR,
    Phone VARCHAR, Email VARCHAR, DeptName VARCHAR, PosiName VARCHAR, HeadSmall VARCHAR, UpdDate VARCHAR);
INSERT INTO Human VALUES
    ('6F0A1C2E-0000-4000-8000-000000000001', 'admin', '系统管理员', '1', '13800000001', '010-80000001',
     'admin@example.com', '信息部', '管理员', '', '2024-01-02 09:00:00'),
    ('6F0A1C2E-0000-4000-8000-000000000002', 'zhangwei', '张伟', '1', '13800000002', '010-80000002',
     'zhangwei@example.com', '工程部', '项目经理', '', '2024-01-02 09:00:00'),
    ('6F0A1C2E-0000-4000-8000-000000000003', 'lina', '李娜', '0', '13800000003', '010-80000003',
     'lina@example.com', '质量部', '质检员', '', '2024-01-02 09:00:00');

-- Sign-in accounts (APPAccount/ValidUserResource), with plain passwords.
CREATE TABLE AppUser (UserCode VARCHAR PRIMARY KEY, Password VARCHAR, HumanId VARCHAR);
INSERT INTO AppUser VALUES
    ('admin', 'admin123', '6F0A1C2E-0000-4000-8000-000000000001'),
    ('zhangwei', 'zw123456', '6F0A1C2E-0000-4000-8000-000000000002'),
    ('lina', 'ln123456', '6F0A1C2E-0000-4000-8000-000000000003');

-- Projects and EPS nodes (project_type '1' a project, '0' an EPS node; parent_guid the EPS node).
CREATE TABLE Project (project_guid VARCHAR PRIMARY KEY, project_name VARCHAR, project_shortname VARCHAR,
    project_type VARCHAR, parent_guid VARCHAR, EpsProjId VARCHAR, EpsProjName VARCHAR, EpsProjIcon VARCHAR,
    project_address VARCHAR, project_status_sid VARCHAR, Pro_manager_guid VARCHAR, Pro_manager_name VARCHAR,
    Pro_owners_name VARCHAR, target_start_date VARCHAR, target_end_date VARCHAR, remark VARCHAR,
    RegHumId VARCHAR, RegHumName VARCHAR, RegDate VARCHAR, UpdDate VARCHAR);
INSERT INTO Project VALUES
    ('9B3E5D10-0000-4000-8000-000000000100', '华东区域', 'HD', '0', NULL,
     '9B3E5D10-0000-4000-8000-000000000100', '华东区域', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,
     '6F0A1C2E-0000-4000-8000-000000000001', '系统管理员', '2024-01-02 09:00:00', '2024-01-02 09:00:00'),
    ('9B3E5D10-0000-4000-8000-000000000101', '滨江大桥工程', 'BJDQ', '1', '9B3E5D10-0000-4000-8000-000000000100',
     '9B3E5D10-0000-4000-8000-000000000101', '滨江大桥工程', NULL, '杭州市滨江区', '1',
     '6F0A1C2E-0000-4000-8000-000000000002', '张伟', '滨江城建集团', '2024-03-01', '2025-12-31', '',
     '6F0A1C2E-0000-4000-8000-000000000001', '系统管理员', '2024-01-02 09:00:00', '2024-01-02 09:00:00'),
    ('9B3E5D10-0000-4000-8000-000000000102', '城东综合体项目', 'CDZH', '1', '9B3E5D10-0000-4000-8000-000000000100',
     '9B3E5D10-0000-4000-8000-000000000102', '城东综合体项目', NULL, '杭州市上城区', '0',
     '6F0A1C2E-0000-4000-8000-000000000002', '张伟', '城东置业', '2024-06-01', '2026-06-30', '',
     '6F0A1C2E-0000-4000-8000-000000000001', '系统管理员', '2024-01-03 09:00:00', '2024-01-03 09:00:00');

-- Run-time configuration (Account/GetConfigRunTimeList/{ConfigTypeName}). ShowPortal: '1' a portal
-- page with its title bar, '2' one without, other values none. selectedIndex: the page shown first.
CREATE TABLE ConfigRunTime (Id VARCHAR PRIMARY KEY, ConfigTypeCode VARCHAR, ConfigTypeName VARCHAR,
    Code VARCHAR, Name VARCHAR, Value VARCHAR, Memo VARCHAR, Sequ INT, UpdDate VARCHAR);
INSERT INTO ConfigRunTime VALUES
    ('C0F16000-0000-4000-8000-000000000001', 'APPConfig', 'APPConfig', 'ShowPortal', '显示门户', '0', '', 1,
     '2024-01-02 09:00:00'),
    ('C0F16000-0000-4000-8000-000000000002', 'APPConfig', 'APPConfig', 'selectedIndex', '默认页', '1', '', 2,
     '2024-01-02 09:00:00');

-- Files kept by PowerPlat/Control/File.ashx: Id is the client's _fileid, BOKeyWord/BOKeyValue the
-- upload's KeyWord/KeyValue, FileExt has its dot ('.jpg'). The contents stay in the server's memory.
CREATE TABLE DocFile (Id VARCHAR PRIMARY KEY, Name VARCHAR, FileExt VARCHAR, FileSize VARCHAR,
    BOKeyWord VARCHAR, BOKeyValue VARCHAR, FolderId VARCHAR, OwnProjId VARCHAR, DeletFlag VARCHAR,
    RegHumId VARCHAR, RegHumName VARCHAR, RegDate VARCHAR, UpdDate VARCHAR);
